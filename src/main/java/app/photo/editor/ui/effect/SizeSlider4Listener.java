/*
 * Sets the size of the focal zoom blur's sharp spot on the effect view from the slider.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, focal zoom blur: the size of the sharp spot, 1 to 300.
 */
public class SizeSlider4Listener extends SliderListener {
    public final EffectFragment fragment;

    public SizeSlider4Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // The lower bound passed is 1, not 0 like the other blur sliders.
        fragment.effectView.setSizeFocal(fragment.progressToValue(progress, 1, 300));
    }
}
