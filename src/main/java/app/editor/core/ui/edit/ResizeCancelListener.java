/*
 * Cancel handler of the resize dialog.
 */
package app.editor.core.ui.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

/**
 * Resize dialog's Cancel: closes the dialog and leaves the image as it is. A screen opened straight
 * into resizing is left as well.
 */
public class ResizeCancelListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final AlertDialog dialog;

    public ResizeCancelListener(EditActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Dismissing first keeps the dialog from staying attached to an activity that
        // finishIfToolOpened may finish, which Android would report as a leaked window.
        dialog.dismiss();
        activity.finishIfToolOpened();
    }
}
