/*
 * Stands in for WallpaperManager.setBitmap by storing the bitmap it receives in a static field
 * that tests can read. The resetter clears that field between tests.
 */
package app.host;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's wallpaper: Robolectric's own WallpaperManager shadow names a class SDK 35 lacks
 * (android.app.wallpaper.WallpaperDescription), so setting a wallpaper dies with
 * NoClassDefFoundError. This shadow keeps the bitmap setBitmap receives, as the system would.
 */
@Implements(WallpaperManager.class)
public class WallpaperShadow {
    /**
     * Static, so every WallpaperManager instance writes the same slot, and it holds only the most
     * recent bitmap.
     */
    public static Bitmap wallpaper;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        // Stores the reference it was given; the crop hint, backup flag and target flags are
        // ignored.
        wallpaper = fullImage;
        return 1;
    }

    /**
     * Robolectric calls resetters between tests, so a wallpaper set by one test is not seen by the
     * next.
     */
    @Resetter
    public static void reset() {
        wallpaper = null;
    }
}
