/*
 * Sets the fade on the effect view for the motion blur from the slider.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, motion blur: the fade, 0 to 255.
 */
public class FadeSlider3Listener extends SliderListener {
    public final EffectFragment fragment;

    public FadeSlider3Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // Calls setFadeFocal, the same setter the radial and focal fade sliders use, with bounds 0
        // and 255.
        fragment.effectView.setFadeFocal(fragment.progressToValue(progress, 0, 255));
    }
}
