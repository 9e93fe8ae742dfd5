/*
 * Commits the colour chosen in the picker to the inner border, both as the colour on show and as
 * the confirmed one.
 */
package app.photo.editor.ui.border;

import android.content.DialogInterface;

import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

/**
 * The picker's OK: the picked colour becomes the inner border's colour.
 */
public class InnerPickedListener implements ColorPickerClickListener {
    public final BorderFragment fragment;

    public InnerPickedListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors) {
        fragment.borderView.innerColor = lastSelectedColor;
        // Storing it as pickedInnerColor too makes it the colour a later cancel returns to.
        fragment.borderView.pickedInnerColor = lastSelectedColor;
        fragment.borderView.invalidate();
    }
}
