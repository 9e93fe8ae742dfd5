/*
 * Turns the angle slider's position into a motion angle for the effect view.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Blur mode, motion blur: the motion angle, up to half the motion distance.
 */
public class AngleSlider3Listener extends SliderListener {
    public final EffectFragment fragment;

    public AngleSlider3Listener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // The upper bound is read from the current distance on each change, so distance 40 gives a
        // range of 0 to 20; a later distance change alters the range only from the next angle
        // change.
        fragment.effectView.setAngleMotion(fragment.progressToValue(progress, 0, fragment.effectView.getDistanceMotion() / 2.0F));
    }
}
