/*
 * Passes the brush dialog's angle-jitter slider to the brush preview and shows the value in its
 * label.
 */
package app.textdraw;

import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Brush dialog: how far a stamp may turn from the angle, 0 to 180 degrees.
 */
public class AngleJitterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public AngleJitterSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float jitter = fragment.fromPercent(progress, 0, 180);
        fragment.brushPreviewView.setAngleJitter(jitter);
        fragment.brushPreviewView.invalidate();
        label.setText(fragment.decimalFormat.format(jitter) + "°");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
