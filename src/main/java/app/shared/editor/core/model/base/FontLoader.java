/*
 * Hands out one shared Typeface per asset path, so later callers get the instance made by the
 * first call.
 */
package app.shared.editor.core.model.base;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Loads fonts from the assets and keeps each one, so a font is read only once.
 */
public class FontLoader {
    /**
     * Keyed by asset path. It is public and static, so every caller in the process shares it.
     */
    public static final HashMap<String, Typeface> cache = new HashMap<>();

    /** Returns the typeface at the asset path, or null when it cannot be loaded. */
    public static Typeface getTypeface(Context context, String path) {
        // The lock keeps two threads from both loading the same path and racing on the map.
        synchronized (cache) {
            Typeface typeface = cache.get(path);
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (RuntimeException e) {
                    // A failed load is not put in the cache, so each later call for that path
                    // tries again.
                    return null;
                }
                cache.put(path, typeface);
            }
            return typeface;
        }
    }
}
