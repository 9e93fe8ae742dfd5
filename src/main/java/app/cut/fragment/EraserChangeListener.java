/*
 * When a brush stroke starts on the mask, this removes the copied image preview from the
 * activity's container.
 */
package app.cut.fragment;

import app.blur.MaskEditView;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

/**
 * A brush stroke on the mask takes the brush preview away.
 */
public class EraserChangeListener implements MaskEditView.EraserChangeCallback {
    public final CutActivity activity;

    public EraserChangeListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEraserChanged() {
        activity.container.removeView(activity.copiedImage);
    }
}
