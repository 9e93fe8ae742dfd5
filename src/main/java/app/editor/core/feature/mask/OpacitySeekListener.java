/*
 * Gradient opacity slider: sets texturePaint's alpha, shows a whole percent and redraws through
 * applyMask.
 */
package app.editor.core.feature.mask;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * The gradient's opacity, the bar's range mapped onto alpha 0 to 255 and shown as a percentage.
 */
public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;

    public OpacitySeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example with max 100 and progress 50: the alpha is (int) 127.5 = 127 and the label is
        // 50. The label uses integer division, so it rounds down.
        fragment.texturePaint.setAlpha((int) (progress * 255f / seekBar.getMax()));
        fragment.tvOpacityCount.setText(String.valueOf(progress * 100 / seekBar.getMax()));
        fragment.applyMask();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
