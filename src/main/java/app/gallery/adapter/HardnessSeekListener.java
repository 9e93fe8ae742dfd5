/*
 * Passes the hardness bar to the eraser view, when there is one, and to the size indicator, and
 * shows the indicator only while the thumb is held.
 */
package app.gallery.adapter;

import android.widget.SeekBar;

/**
 * The eraser's hardness bar: 100 gives a sharp edge, less a softer one.
 */
public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final OverlayFragment fragment;

    public HardnessSeekListener(OverlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // eraserView can be null; the indicator is updated anyway, so it shows the current
        // hardness.
        if (fragment.eraserView != null) {
            fragment.eraserView.setHardness(progress);
        }
        fragment.sizeIndicator.setHardness(progress);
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
