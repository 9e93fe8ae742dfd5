/*
 * Applies the stroke-width slider to the text sticker the text screen has selected.
 */
package app.ui.text;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.base.SeekBarListener;
import app.text.canvas.TextData;

/**
 * Stroke width of the selected text: progress 0..100 maps to 0..20 px.
 */
public class AmountSeekListener extends SeekBarListener {
    public final TextFragment fragment;

    public AmountSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedTextView == null) {
            return;
        }
        TextData data = fragment.selectedTextView.getTextData();
        data.strokeWidth = fragment.fromProgress(progress, 0.0f, 20.0f);
        fragment.selectedTextView.invalidate();
    }
}
