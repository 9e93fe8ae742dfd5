/*
 * Implementers get the two results in separate calls, and the interface fixes no order between
 * them.
 */
package app.photo.editor.ui.crop;

import android.graphics.Bitmap;
import android.graphics.Path;

/**
 * Receives what a free-hand cut produced: the cut-out and the lasso drawn on screen.
 */
public interface CropCallback {
    void setCropBitmap(Bitmap bitmap);

    void setDrawnPath(Path path);
}
