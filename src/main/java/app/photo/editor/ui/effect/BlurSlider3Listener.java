/*
 * Sets the motion blur's amount on the effect view and starts the blur again with it.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, motion blur: the motion amount, 0 to 1; the blur is redrawn.
 */
public class BlurSlider3Listener extends SliderListener {
    public final EffectFragment fragment;

    public BlurSlider3Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // motionAmount is a plain field, so it is written first and restartBlur is called
        // afterwards to run with the new amount.
        fragment.effectView.motionAmount = fragment.progressToValue(progress, 0, 1);
        fragment.effectView.restartBlur();
    }
}
