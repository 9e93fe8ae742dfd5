/*
 * Listens to sticker edit mode: entering it makes that sticker the fragment's selection and moves
 * the opacity bar to match its alpha; exit and duplicate do nothing.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.sticker.editor.StickerView;

/**
 * Makes the photo the user selects the one the adjust and eraser panels work on.
 */
public class EraserController implements StickerView.StickerViewEditModeListener {
    public final OverlayFragment fragment;

    public EraserController(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEditModeEntered(StickerView stickerView) {
        fragment.selectedSticker = stickerView;
        // Alpha 0 to 255 mapped onto the bar: alpha 100 on a bar with max 100 gives progress 39,
        // since integer division rounds down.
        fragment.opacitySeekBar.setProgress(stickerView.getBitmapAlpha() * fragment.opacitySeekBar.getMax() / 255);
    }

    @Override
    public void onEditModeExited(StickerView stickerView) {
    }

    @Override
    public void onDuplicate(Bitmap bitmap, Matrix matrix) {
    }
}
