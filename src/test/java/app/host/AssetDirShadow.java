/*
 * Reduces each asset listing on SDK 34 and up to first path segments, so a folder's listing names
 * its direct entries once each, in the order they first appear.
 */
package app.host;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The host's asset listing: Robolectric lists every file below a folder with its sub-path
 * ("basic/circle.png"), where Android lists the folder's own entries ("basic"). This shadow
 * keeps the first path segment of each, as Android does.
 */
@Implements(value = AssetManager.class, minSdk = 34, isInAndroidSdk = false)
public class AssetDirShadow extends ShadowArscAssetManager14 {

    @Implementation(minSdk = 34)
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] entries = ShadowArscAssetManager14.nativeList(ptr, path);
        // A null listing from the wrapped call is passed through unchanged.
        if (entries == null) {
            return null;
        }
        // LinkedHashSet drops repeats while keeping first-seen order. For example,
        // "basic/circle.png" and "basic/square.png" both reduce to one "basic".
        Set<String> names = new LinkedHashSet<>();
        for (String entry : entries) {
            int slash = entry.indexOf('/');
            // An entry with no slash is already a direct entry and is kept whole.
            names.add(slash < 0 ? entry : entry.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
