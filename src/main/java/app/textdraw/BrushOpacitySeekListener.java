/*
 * Passes the brush dialog's opacity slider to the brush preview, with the raw progress shown in
 * the label.
 */
package app.textdraw;

import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Brush dialog: the opacity of the stamps, alpha 0 to 255, shown as a percentage.
 */
public class BrushOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public BrushOpacitySeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.brushPreviewView.setOpacityBrush(fragment.fromPercent(progress, 0, 255));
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
