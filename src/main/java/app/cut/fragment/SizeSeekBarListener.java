/*
 * Size slider of the eraser panel: every progress change updates the label, the fragment's size
 * field and the panel's listener. fromUser is not checked, so a setProgress call from code counts
 * as much as a drag.
 */
package app.cut.fragment;

import android.widget.SeekBar;

/**
 * Size bar of the cut brush panel: shows the value beside the bar and reports it to the listener.
 */
public class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserFragment fragment;

    public SizeSeekBarListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.sizeCountView.setText(String.valueOf(progress));
        fragment.size = progress;
        fragment.listener.onSizeChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
