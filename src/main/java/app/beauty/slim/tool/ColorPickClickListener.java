/*
 * Swaps the tool's panels by writing its fields directly: the skin panel is shown, the overlay
 * container hidden, and skinPanelVisible records which one is open.
 */
package app.beauty.slim.tool;

import android.view.View;

/**
 * The selected colour swatch opens the skin colour panel in place of the draw and erase bar.
 */
public class ColorPickClickListener implements View.OnClickListener {
    public final VelneViaTool tool;

    public ColorPickClickListener(VelneViaTool tool) {
        this.tool = tool;
    }

    @Override
    public void onClick(View v) {
        tool.skinColorPanel.setVisibility(View.VISIBLE);
        tool.overlayContainer.setVisibility(View.GONE);
        tool.skinPanelVisible = true;
    }
}
