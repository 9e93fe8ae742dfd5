/*
 * Applies the letter-spacing slider to the text sticker the text screen has selected.
 */
package app.ui.text;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.base.SeekBarListener;
import app.text.canvas.TextData;

/**
 * Letter spacing of the selected text: progress 0..100 maps to 0..1 em.
 */
public class SpacingSeekListener extends SeekBarListener {
    public final TextFragment fragment;

    public SpacingSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedTextView == null) {
            return;
        }
        TextData data = fragment.selectedTextView.getTextData();
        data.paint.setLetterSpacing(fragment.fromProgress(progress, 0.0f, 1.0f));
        fragment.selectedTextView.invalidate();
    }
}
