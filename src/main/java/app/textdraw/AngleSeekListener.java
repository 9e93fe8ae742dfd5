/*
 * Passes the brush dialog's angle slider to the brush preview and shows the angle in its label.
 */
package app.textdraw;

import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Brush dialog: the angle of the stamps, 0 to 360 degrees.
 */
public class AngleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public AngleSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float angle = fragment.fromPercent(progress, 0, 360);
        fragment.brushPreviewView.setAngle(angle);
        fragment.brushPreviewView.invalidate();
        label.setText(fragment.decimalFormat.format(angle) + "°");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
