/*
 * Runs on every progress change, whether from the user or from code, since fromUser is not
 * checked. Each change updates the label, stores the value in fragment.hardness and notifies the
 * listener.
 */
package app.cut.fragment;

import android.widget.SeekBar;

/**
 * Hardness bar of the cut brush panel: shows the value beside the bar and reports it to the listener.
 */
public class HardnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EraserFragment fragment;

    public HardnessSeekBarListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.hardnessCountView.setText(String.valueOf(progress));
        fragment.hardness = progress;
        // The listener is called without a null check, so it must be set before the bar can
        // change.
        fragment.listener.onHardnessChanged(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
