/*
 * Commits the colour chosen in the picker to the outer border, both as the colour on show and as
 * the confirmed one.
 */
package app.photo.editor.ui.border;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

/**
 * The picker's OK: the picked colour becomes the outer border's colour.
 */
public class OuterPickedListener implements ColorPickerClickListener {
    public final BorderFragment fragment;

    public OuterPickedListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
        fragment.borderView.outerColor = lastSelectedColor;
        // Storing it as pickedOuterColor too makes it the colour a later cancel returns to.
        fragment.borderView.pickedOuterColor = lastSelectedColor;
        fragment.borderView.invalidate();
    }
}
