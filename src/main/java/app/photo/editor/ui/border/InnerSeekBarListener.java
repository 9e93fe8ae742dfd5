/*
 * Copies the inner-width slider value into the border view, shows it in the count label and
 * redraws.
 */
package app.photo.editor.ui.border;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

import app.base.SeekBarListener;

/**
 * Width slider of the inner border.
 */
public class InnerSeekBarListener extends SeekBarListener {
    public final BorderFragment fragment;

    public InnerSeekBarListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        // The raw progress is stored; BorderView scales it, so 50 on an 800-pixel shorter side
        // gives 800 * 0.2 * 50 / 100 = 80 pixels.
        fragment.borderView.innerWidth = progress;
        fragment.tvInnerCount.setText(String.valueOf(progress));
        fragment.borderView.invalidate();
    }
}
