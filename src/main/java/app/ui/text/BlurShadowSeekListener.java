/*
 * Applies the shadow-blur slider to the text sticker the text screen has selected.
 */
package app.ui.text;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.base.SeekBarListener;
import app.text.canvas.TextData;

/**
 * Shadow blur of the selected text: progress 0..100 maps to 0..50.
 */
public class BlurShadowSeekListener extends SeekBarListener {
    public final TextFragment fragment;

    public BlurShadowSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedTextView == null) {
            return;
        }
        TextData data = fragment.selectedTextView.getTextData();
        data.shadowBlur = fragment.fromProgress(progress, 0.0f, 50.0f);
        fragment.selectedTextView.invalidate();
    }
}
