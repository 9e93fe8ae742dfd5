/*
 * Texture opacity slider: each change sets blendPaint's alpha and starts a fresh mask task, so a
 * drag starts one task per progress step.
 */
package app.editor.core.feature.mask;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * The texture's opacity, the bar's range mapped onto alpha 0 to 255.
 */
public class TextureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;

    public TextureSeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: max 100 and progress 40 give alpha (int) 102.0 = 102.
        fragment.blendPaint.setAlpha((int) (progress * 255f / seekBar.getMax()));
        fragment.startMaskTask();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
