/*
 * Confirm handler of the discard dialog: it calls removeFragment for whatever button id arrives in
 * which, so it must be attached only to the button meant to discard.
 */
package app.editor.core.feature.photo.details;

import android.content.DialogInterface;

import com.solvalor.newpiceditorrepo.ui.photo.details.AddPhotoDetailsFragment;

/**
 * Yes in the discard dialog closes the add-photo screen without saving.
 */
public class DiscardConfirmListener implements DialogInterface.OnClickListener {
    public final AddPhotoDetailsFragment fragment;

    public DiscardConfirmListener(AddPhotoDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.removeFragment();
    }
}
