/*
 * Keeps the tool's blendAlpha in step with the bar and applies it to the colour layer drawable at
 * once. Touch start and stop do nothing.
 */
package app.beauty.slim.tool;

import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

/**
 * Opacity bar of the colour layer: 0..100 maps to alpha 0..255, e.g. 75 gives 191.
 */
public class SlimSeekBarListener implements StartPointSeekBar.StartPointSeekListener {
    public final VelneViaTool tool;

    public SlimSeekBarListener(VelneViaTool tool) {
        this.tool = tool;
    }

    @Override
    public void onProgressChanged(StartPointSeekBar seekBar, long value) {
        // Multiplies before dividing; dividing first would give 0 for every value under 100.
        tool.blendAlpha = (int) (value * 255 / 100);
        tool.drawables[1].setAlpha(tool.blendAlpha);
    }

    @Override
    public void onStartTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(StartPointSeekBar seekBar) {
    }
}
