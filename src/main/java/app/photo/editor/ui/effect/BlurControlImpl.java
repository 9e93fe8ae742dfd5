/*
 * Sets the effect view's Gaussian blur radius from the slider on every change.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, Gaussian blur: radius 0 to 25.
 */
public class BlurControlImpl extends SliderListener {
    public final EffectFragment fragment;

    public BlurControlImpl(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // Bounds 0 and 25 go to progressToValue, and its result goes straight to setBlur.
        fragment.effectView.setBlur(fragment.progressToValue(progress, 0, 25));
    }
}
