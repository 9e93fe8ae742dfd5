/*
 * Passes the bar's position to the eraser view and to the size circle, and shows the circle only
 * while the thumb is held.
 */
package app.gallery.adapter;

import android.widget.SeekBar;

/**
 * The eraser's size bar: sets the stroke width and shows it in the size circle while sliding.
 */
public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final OverlayFragment fragment;

    public SizeSeekListener(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // eraserView can be null; the circle is updated anyway, so it shows the current size.
        if (fragment.eraserView != null) {
            fragment.eraserView.setSizeEraser(progress);
        }
        fragment.sizeIndicator.setSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        fragment.sizeIndicator.setShow(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.sizeIndicator.setShow(false);
    }
}
