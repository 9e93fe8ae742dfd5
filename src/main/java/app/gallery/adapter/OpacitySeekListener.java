/*
 * Writes the bar's position to the selected sticker's alpha.
 */
package app.gallery.adapter;

import android.widget.SeekBar;

/**
 * The adjust panel's opacity bar: the selected photo's alpha, from 0 at the left to 255 at the
 * right end.
 */
public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final OverlayFragment fragment;

    public OpacitySeekListener(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user moves act, so the setProgress call in EraserController, which mirrors an
        // existing alpha, does not write back a rounded value.
        if (fromUser && fragment.selectedSticker != null) {
            // On a bar with max 100, progress 50 gives alpha 127.
            fragment.selectedSticker.setBitmapAlpha(progress * 255 / seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
