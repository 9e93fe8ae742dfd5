/*
 * Restores the outer border's preview after the colour picker closes without OK, undoing whatever
 * the live colour listener showed.
 */
package app.photo.editor.ui.border;

import android.content.DialogInterface;

import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

/**
 * The picker's cancel: the outer border goes back to its last confirmed colour.
 */
public class OuterCancelListener implements DialogInterface.OnClickListener {
    public final BorderFragment fragment;

    public OuterCancelListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pickedOuterColor changes only on OK, so it still holds the colour confirmed before this
        // dialog opened.
        fragment.borderView.outerColor = fragment.borderView.pickedOuterColor;
        fragment.borderView.invalidate();
    }
}
