/*
 * Applies the line-spacing slider to the text sticker the text screen has selected.
 */
package app.ui.text;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.base.SeekBarListener;
import app.text.canvas.TextData;

/**
 * Line spacing of the selected text: progress 0..100 maps to -30..100 px.
 */
public class LineSeekListener extends SeekBarListener {
    public final TextFragment fragment;

    public LineSeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedTextView == null) {
            return;
        }
        TextData data = fragment.selectedTextView.getTextData();
        data.lineSpacing = fragment.fromProgress(progress, -30.0f, 100.0f);
        fragment.selectedTextView.invalidate();
    }
}
