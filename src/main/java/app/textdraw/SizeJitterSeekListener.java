/*
 * Passes the brush dialog's size-jitter slider to the brush preview as a size factor.
 */
package app.textdraw;

import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Brush dialog: how much smaller a stamp may get, from 1 (none) down to 0.3 of the size.
 */
public class SizeJitterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public SizeJitterSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.brushPreviewView.setRangeSizeJitter(fragment.fromPercent(progress, 1, .3f));
        fragment.brushPreviewView.invalidate();
        label.setText(fragment.decimalFormat.format(progress) + " %");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
