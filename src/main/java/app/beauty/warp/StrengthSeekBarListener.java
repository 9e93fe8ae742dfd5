/*
 * Turns the bar value into tool.brushRadius, measured in units of tool.cellWidth.
 */
package app.beauty.warp;

import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

/**
 * The strength bar sets how far a push reaches: 1 cell at 0, the default 6 cells at 50 and 11 cells
 * at 100.
 */
public class StrengthSeekBarListener implements StartPointSeekBar.StartPointSeekListener {
    public final MeshWarpTool tool;

    public StrengthSeekBarListener(MeshWarpTool tool) {
        this.tool = tool;
    }

    @Override
    public void onProgressChanged(StartPointSeekBar seekBar, long value) {
        // For example, cellWidth 20 and value 25 give 20 * 35 / 10 = 70.
        tool.brushRadius = (int) (tool.cellWidth * (value + 10) / 10);
    }

    @Override
    public void onStartTrackingTouch(StartPointSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(StartPointSeekBar seekBar) {
    }
}
