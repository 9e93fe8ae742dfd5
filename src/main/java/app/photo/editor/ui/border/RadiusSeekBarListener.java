/*
 * Routes one shared slider to whichever border value the fragment's current mode owns, then
 * updates its label and redraws.
 */
package app.photo.editor.ui.border;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

import app.base.SeekBarListener;

/**
 * The third slider: the outer border's corner radius while the outer border is edited (mode -1),
 * the inner border's opacity otherwise.
 */
public class RadiusSeekBarListener extends SeekBarListener {
    public final BorderFragment fragment;

    public RadiusSeekBarListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        // borderMode is read on every change, so switching mode redirects the slider at once;
        // every mode other than -1 writes innerOpacity, where 100 means full alpha.
        if (fragment.borderMode == -1) {
            fragment.borderView.outerRadius = progress;
        } else {
            fragment.borderView.innerOpacity = progress;
        }
        // The label shows the raw progress in both modes.
        fragment.tvRadiusCount.setText(String.valueOf(progress));
        fragment.borderView.invalidate();
    }
}
