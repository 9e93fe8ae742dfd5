/*
 * Forwards the slider position to the GL view as a filter intensity.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Filter mode: the strength of the GL filter, 0 to 1.
 */
public class BlurAmountListener extends SliderListener {
    public final EffectFragment fragment;

    public BlurAmountListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // Float division: 75 becomes 0.75, where an int divisor would turn every value below 100
        // into 0.
        fragment.mImageGLView.setFilterIntensity(progress / 100f);
    }
}
