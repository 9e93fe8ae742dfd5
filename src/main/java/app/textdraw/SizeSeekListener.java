/*
 * Passes the eraser bar's size slider to the draw view and to tvAmount.
 */
package app.textdraw;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Eraser bar: the eraser size, 0 to 128 px.
 */
public class SizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public SizeSeekListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float size = fragment.fromPercent(progress, 0, 128);
        fragment.drawView.setSizeEraser(size);
        fragment.tvAmount.setText((int) size + " px");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
