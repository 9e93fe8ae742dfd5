/*
 * Sets the focal zoom blur's step on the effect view from the slider on every change.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, focal zoom blur: the zoom step, 0 to 0.002.
 */
public class BlurSlider4Listener extends SliderListener {
    public final EffectFragment fragment;

    public BlurSlider4Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // With bounds 0 and 0.002f, the slider's whole travel spans only a few thousandths.
        fragment.effectView.setBlurFocal(fragment.progressToValue(progress, 0, 0.002f));
    }
}
