/*
 * Turns the strength bar's position into the activity's strengthValue on every change. The value
 * is only stored here; the deform reads it.
 */
package app.stretch;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.stretch.StretchActivity;

/**
 * Strength bar: 0..100 maps to a deform strength of 0.02..0.90, e.g. the starting 50 gives 0.46.
 */
public class StretchSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final StretchActivity activity;

    public StretchSeekListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 0 gives 0.02 and 100 gives 0.90. For example, 25 gives 25 * 0.0088 + 0.02 = 0.24.
        activity.strengthValue = progress * 0.88f / 100.0f + 0.02f;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
