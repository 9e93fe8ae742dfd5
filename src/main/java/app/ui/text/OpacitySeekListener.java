/*
 * Applies the opacity slider to the text sticker the text screen has selected.
 */
package app.ui.text;

import android.widget.SeekBar;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

import app.base.SeekBarListener;
import app.text.canvas.TextData;

/**
 * Opacity of the selected text: the progress is the alpha (0..255).
 */
public class OpacitySeekListener extends SeekBarListener {
    public final TextFragment fragment;

    public OpacitySeekListener(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressUpdated(SeekBar seekBar, int progress, boolean fromUser) {
        if (fragment.selectedTextView == null) {
            return;
        }
        TextData data = fragment.selectedTextView.getTextData();
        data.opacity = progress;
        fragment.selectedTextView.invalidate();
    }
}
