/*
 * Passes the brush dialog's spacing slider to the brush preview.
 */
package app.textdraw;

import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Brush dialog: the spacing of the stamps, 10 to 200 percent of the brush size.
 */
public class SpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public SpacingSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float spacing = fragment.fromPercent(progress, 10, 200);
        fragment.brushPreviewView.setPercentSpacing(spacing);
        fragment.brushPreviewView.invalidate();
        label.setText(fragment.decimalFormat.format(spacing) + " %");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
