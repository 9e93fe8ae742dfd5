/*
 * Restores the inner border's preview after the colour picker closes without OK, undoing whatever
 * the live colour listener showed.
 */
package app.photo.editor.ui.border;

import android.content.DialogInterface;

import com.solvalor.newpiceditorrepo.ui.border.BorderFragment;

/**
 * The picker's cancel: the inner border goes back to its last confirmed colour.
 */
public class InnerCancelListener implements DialogInterface.OnClickListener {
    public final BorderFragment fragment;

    public InnerCancelListener(BorderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // pickedInnerColor changes only on OK, so it still holds the colour confirmed before this
        // dialog opened.
        fragment.borderView.innerColor = fragment.borderView.pickedInnerColor;
        fragment.borderView.invalidate();
    }
}
