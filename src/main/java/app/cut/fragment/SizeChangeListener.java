/*
 * Passes the eraser panel's events on to the activity. Each handler first checks that the mask
 * view exists; the size and hardness handlers then call CutActivity.applyBrush even when it does
 * not.
 */
package app.cut.fragment;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

/**
 * The brush panel drives the mask view: erase or redraw, zoom, size and hardness (each with its
 * brush preview, which also saves the setting).
 */
public class SizeChangeListener implements EraserFragment.EraserListener {
    public final CutActivity activity;

    public SizeChangeListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErase() {
        if (activity.cutView != null) {
            // false puts the brush in erase mode; onRedraw passes true to paint back.
            activity.cutView.setRestore(false);
        }
    }

    @Override
    public void onHardnessChanged(int value) {
        if (activity.cutView != null) {
            activity.cutView.setBlurRadius(value);
        }
        // The second argument picks the setting: 1 here for hardness, 0 in onSizeChanged for size.
        CutActivity.applyBrush(activity, 1, value);
    }

    @Override
    public void onRedraw() {
        if (activity.cutView != null) {
            activity.cutView.setRestore(true);
        }
    }

    @Override
    public void onSave() {
        // Reuses the save button's logic; passing null works because SaveClickListener.onClick
        // never reads its view.
        new SaveClickListener(activity).onClick(null);
    }

    @Override
    public void onSizeChanged(int value) {
        if (activity.cutView != null) {
            activity.cutView.setSize(value);
        }
        CutActivity.applyBrush(activity, 0, value);
    }

    @Override
    public void onUndo() {
        if (activity.cutView != null) {
            activity.cutView.undo();
        }
    }

    /**
     * enabled is whether the brush draws: the zoom button sends false, which leaves zoom mode on.
     */
    @Override
    public void onZoomToggled(boolean enabled) {
        if (activity.cutView != null) {
            activity.cutView.zoomMode = !enabled;
        }
    }
}
