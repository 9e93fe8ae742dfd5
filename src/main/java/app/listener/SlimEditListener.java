/*
 * Callback for a history load; from and to let the receiver tell which direction the step went.
 */
package app.listener;

import android.graphics.Bitmap;

/**
 * Receives a history step loaded from its file: the bitmap (null when the load failed), the step
 * that was showing and the step that was loaded.
 */
public interface SlimEditListener {
    void showStep(Bitmap bitmap, int from, int to);
}
