/*
 * Sets the edge hardness of the focal zoom blur on the effect view from the slider.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, focal zoom blur: the edge hardness, 0 to 100.
 */
public class HardnessSlider4Listener extends SliderListener {
    public final EffectFragment fragment;

    public HardnessSlider4Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // Bounds 0 and 100 go to progressToValue, and its result goes straight to setHardness.
        fragment.effectView.setHardness(fragment.progressToValue(progress, 0, 100));
    }
}
