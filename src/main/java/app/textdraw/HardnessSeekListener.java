/*
 * Passes the eraser bar's hardness slider to the draw view and shows the value in
 * tvAmountHardness.
 */
package app.textdraw;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.draw.DrawImageFragment;

/**
 * Eraser bar: the hardness of the eraser edge, 0 to 100.
 */
public class HardnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final DrawImageFragment fragment;

    public HardnessSeekListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float hardness = fragment.fromPercent(progress, 0, 100);
        fragment.drawView.setHardnessEraser(hardness);
        fragment.tvAmountHardness.setText(hardness + " %");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
