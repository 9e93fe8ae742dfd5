/*
 * Copies the edit field's text into the selected text sticker.
 */
package app.ui.text;

import android.text.Editable;
import android.text.TextWatcher;

import com.solvalor.newpiceditorrepo.ui.text.TextFragment;

/**
 * Writes the typed text into the selected text sticker, unless the screen set skipTextChange.
 */
public class TextInputWatcher implements TextWatcher {
    public final TextFragment fragment;

    public TextInputWatcher(TextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.skipTextChange || fragment.selectedTextView == null) {
            return;
        }
        fragment.selectedTextView.getTextData().text = s.toString();
        fragment.selectedTextView.invalidate();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
