/*
 * Passes the glitch amount slider to the mode view and keeps it on the fragment.
 */
package app.photo.editor.ui.effect;

import app.photo.editor.base.SliderListener;

import com.solvalor.newpiceditorrepo.ui.effect.EffectFragment;

/**
 * Glitch mode: the effect amount, a percentage that ImageEffectView maps per mode.
 */
public class SizeAmountListener extends SliderListener {
    public final EffectFragment fragment;

    public SizeAmountListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(int progress) {
        // The raw progress is also kept on the fragment, so the last value stays available there
        // next to modeView.
        fragment.translateValue = progress;
        fragment.modeView.setTranslateValues(progress);
    }
}
