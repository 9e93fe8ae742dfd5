/*
 * TextWatcher on the resize dialog's width box; only afterTextChanged acts, and the other two
 * callbacks stay empty.
 */
package app.editor.core.ui.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

/**
 * Resize dialog: while the user types a width, the height box follows the image's aspect ratio.
 */
public class WidthWatcher implements TextWatcher {
    /**
     * Supplies imageAspectRatio; dividing a width by it gives the matching height.
     */
    public final EditActivity activity;
    public final EditText widthBox;
    public final EditText heightBox;

    // The caller passes the activity twice: as the dialog's owner and as the holder of the ratio.
    public WidthWatcher(EditActivity activity, EditText widthBox, EditActivity host, EditText heightBox) {
        this.activity = activity;
        this.widthBox = widthBox;
        this.heightBox = heightBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the box being typed in drives the other, so the two watchers do not call each other.
        if (!widthBox.hasFocus())
            return;
        // An empty or non-numeric box reads as 0 and writes 0 into the height. Otherwise the
        // height is width ÷ imageAspectRatio, rounded: with ratio 1.5, typing 300 sets 200.
        int width = ResizeOkListener.readSize(widthBox);
        heightBox.setText(String.valueOf(Math.round(width / activity.imageAspectRatio)));
    }
}
