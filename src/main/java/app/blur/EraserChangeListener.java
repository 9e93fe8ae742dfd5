/*
 * Forwards each event of the eraser panel straight to the blur screen's erase view by setting its
 * public fields or calling its setters. Size and hardness changes also refresh the brush preview.
 * Save goes through the same save listener that the save button uses.
 */
package app.blur;

import app.cut.fragment.EraserFragment;

/**
 * The eraser tab of the blur screen: erase or redraw mode, brush size and hardness (with the
 * brush preview), undo, save, and whether a touch paints or not (zoom).
 */
public class EraserChangeListener implements EraserFragment.EraserListener {
    public final BlurEraserFragment fragment;

    public EraserChangeListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErase() {
        fragment.blurEraseView.erasing = true;
    }

    @Override
    public void onRedraw() {
        fragment.blurEraseView.erasing = false;
    }

    @Override
    public void onSizeChanged(int value) {
        fragment.blurEraseView.setStrokeWidth(value);
        // The second argument tells the preview which setting changed: 0 goes with the stroke
        // width, and 1 goes with the blur radius.
        BlurEraserFragment.updateBrushPreview(fragment, 0, value);
    }

    @Override
    public void onHardnessChanged(int value) {
        fragment.blurEraseView.setBlurRadius(value);
        BlurEraserFragment.updateBrushPreview(fragment, 1, value);
    }

    @Override
    public void onUndo() {
        fragment.blurEraseView.undo();
    }

    @Override
    public void onSave() {
        // Building a SaveClickListener here keeps its once-only isSaving guard in force for this
        // path too.
        new SaveClickListener(fragment).onClick(fragment.btnSave);
    }

    @Override
    public void onZoomToggled(boolean enabled) {
        fragment.blurEraseView.drawEnabled = enabled;
    }
}
