/*
 * Hue slider of the mask screen: sets the angle on effectFilter, hands that filter to hueFilter
 * again, shows the raw progress and redraws.
 */
package app.editor.core.feature.mask;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.mask.MaskFragment;

/**
 * Turns the gradient's hue, the bar's range mapped onto 0 to 360 degrees.
 */
public class HueSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MaskFragment fragment;

    public HueSeekListener(MaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: max 100 and progress 25 give 25 × 360 / 100 = 90 degrees.
        fragment.effectFilter.setHue(progress * 360f / seekBar.getMax());
        fragment.hueFilter.setFilter(fragment.effectFilter);
        fragment.tvHueCount.setText(String.valueOf(progress));
        fragment.applyMask();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
