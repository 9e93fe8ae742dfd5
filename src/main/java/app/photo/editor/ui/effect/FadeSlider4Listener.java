/*
 * Sets the fade on the effect view for the focal zoom blur from the slider.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, focal zoom blur: the fade, 0 to 255.
 */
public class FadeSlider4Listener extends SliderListener {
    public final EffectFragment fragment;

    public FadeSlider4Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // Calls setFadeFocal, the same setter the radial and motion fade sliders use, with bounds
        // 0 and 255.
        fragment.effectView.setFadeFocal(fragment.progressToValue(progress, 0, 255));
    }
}
