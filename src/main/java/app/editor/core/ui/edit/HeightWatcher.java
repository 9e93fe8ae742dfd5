/*
 * TextWatcher on the resize dialog's height box; only afterTextChanged acts, and the other two
 * callbacks stay empty.
 */
package app.editor.core.ui.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

/**
 * Resize dialog: while the user types a height, the width box follows the image's aspect ratio.
 */
public class HeightWatcher implements TextWatcher {
    /**
     * Supplies imageAspectRatio, which the code below uses as width divided by height.
     */
    public final EditActivity activity;
    public final EditText heightBox;
    public final EditText widthBox;

    // The caller passes the activity twice: as the dialog's owner and as the holder of the ratio.
    public HeightWatcher(EditActivity activity, EditText heightBox, EditActivity host, EditText widthBox) {
        this.activity = activity;
        this.heightBox = heightBox;
        this.widthBox = widthBox;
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
        if (!heightBox.hasFocus())
            return;
        // An empty or non-numeric box reads as 0 and writes 0 into the width. Otherwise the width
        // is height × imageAspectRatio, rounded: with ratio 1.5, typing 200 sets 300.
        int height = ResizeOkListener.readSize(heightBox);
        widthBox.setText(String.valueOf(Math.round(height * activity.imageAspectRatio)));
    }
}
