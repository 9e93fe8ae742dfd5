/*
 * The cut views report the cropped bitmap, changes to the selection path and the finished bitmap
 * through these three calls.
 */
package app.callback;

import android.graphics.Bitmap;
import android.graphics.Path;

/**
 * Results of the cut views: the cropped bitmap, the drawn selection path and the finished bitmap.
 */
public interface CutCallback {
    void onBitmapCropped(Bitmap bitmap);

    void onPathChanged(Path path);

    void onBitmapReady(Bitmap bitmap);
}
