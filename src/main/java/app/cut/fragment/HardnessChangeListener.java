/*
 * Passes the blur tab's value on as the blur view's radius. The value is ignored while the
 * activity has no blurView yet.
 */
package app.cut.fragment;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

/**
 * The blur tab's bar softens the edge of the cut-out.
 */
public class HardnessChangeListener implements BlurFragment.BlurListener {
    public final CutActivity activity;

    public HardnessChangeListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlurValueChanged(int value) {
        if (activity.blurView != null) {
            activity.blurView.setBlurRadius(value);
        }
    }
}
