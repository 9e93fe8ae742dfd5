/*
 * Forwards each value from the blur tab unchanged to blurEraseView.setBlurLevel on the held
 * BlurEraserFragment; it keeps no state of its own.
 */
package app.blur;

import app.cut.fragment.BlurFragment;

/**
 * The blur tab of the blur screen: the strength of the blurred layer.
 */
public class BlurChangeListener implements BlurFragment.BlurListener {
    public final BlurEraserFragment fragment;

    public BlurChangeListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlurValueChanged(int value) {
        fragment.blurEraseView.setBlurLevel(value);
    }
}
