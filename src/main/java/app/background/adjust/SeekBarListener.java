/*
 * Works on AdjustFragment's public fields directly. adjustValues, selectedIndex, tvCount and
 * preview must therefore be set before the bar is first dragged.
 */
package app.background.adjust;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.adjust.AdjustFragment;

/**
 * Adjust screen's slider: a drag stores the progress as the selected adjustment's value and
 * previews that adjustment over the others.
 */
public class SeekBarListener extends app.base.SeekBarListener {
    public final AdjustFragment fragment;

    public SeekBarListener(AdjustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        // The fragment moves the bar itself when another adjustment is picked; only drags count.
        if (!fromUser)
            return;
        // selectedIndex must be a valid index into adjustValues, or this line throws.
        fragment.adjustValues[fragment.selectedIndex] = progress;
        fragment.tvCount.setText(String.valueOf(progress));
        fragment.preview.setImageBitmap(fragment.renderSelectedFilter());
    }
}
