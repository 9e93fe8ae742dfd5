/*
 * Passes the brush dialog's size slider to the brush preview by rebuilding its tip bitmaps.
 */
package app.textdraw;

import android.widget.SeekBar;
import android.widget.TextView;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Brush dialog: the brush size, 10 to 128 px; the preview's tips are rebuilt at that size.
 */
public class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;
    public final TextView label;

    public BrushSizeSeekListener(DrawImageFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int size = (int) fragment.fromPercent(progress, 10, 128);
        fragment.brushPreviewView.setListBrush(fragment.buildBrushBitmaps(size, fragment.brushPreviewView.getColorBrush()));
        fragment.brushPreviewView.invalidate();
        label.setText(fragment.decimalFormat.format(size) + " px");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
