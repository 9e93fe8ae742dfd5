/*
 * Blurs the selected sticker only when the bar is released, always starting from the bitmap the
 * sticker had when this listener first saw it, so moving the bar again never blurs an already
 * blurred picture.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import app.blur.BlurEraseView;
import app.sticker.editor.StickerView;

/**
 * The adjust panel's blur bar: when released, the selected photo is its unblurred picture blurred
 * by the bar's level.
 */
public class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final OverlayFragment fragment;
    public StickerView sticker;
    public Bitmap unblurred;

    public BlurSeekListener(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        StickerView selected = fragment.selectedSticker;
        if (selected == null) {
            return;
        }
        // The unblurred bitmap is cached per sticker and is taken again only when the selection
        // changes.
        if (selected != sticker) {
            sticker = selected;
            unblurred = selected.getSavedStickerBitmap();
        }
        // Progress is scaled to 0 to 100, so max 50 and progress 25 give level 50; progress 0 puts
        // the cached bitmap back without blurring.
        selected.setBitmapSticker(seekBar.getProgress() == 0 ? unblurred : BlurEraseView.blurCopy(unblurred, seekBar.getProgress() * 100 / seekBar.getMax()));
    }
}
