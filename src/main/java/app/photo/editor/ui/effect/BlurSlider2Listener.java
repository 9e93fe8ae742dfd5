/*
 * Sets the radial blur's spin amount on the effect view from the slider on every change.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, radial blur: the spin amount, 0 to 0.1.
 */
public class BlurSlider2Listener extends SliderListener {
    public final EffectFragment fragment;

    public BlurSlider2Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // 0.5f / 5 is a float expression equal to 0.1, the upper bound passed to progressToValue.
        fragment.effectView.setValueBlurRadius(fragment.progressToValue(progress, 0, 0.5f / 5));
    }
}
