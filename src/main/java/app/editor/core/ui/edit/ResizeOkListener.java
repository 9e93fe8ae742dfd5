/*
 * OK handler of the resize dialog; the two size watchers also read their boxes through readSize.
 */
package app.editor.core.ui.edit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

/**
 * Resize dialog's OK: scales the current image to the typed width and height and adds it as a new
 * edit. A box left empty or at 0 leaves the image as it is.
 */
public class ResizeOkListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final EditText widthBox;
    public final EditText heightBox;
    public final AlertDialog dialog;

    public ResizeOkListener(EditActivity activity, EditText widthBox, EditText heightBox, AlertDialog dialog) {
        this.activity = activity;
        this.widthBox = widthBox;
        this.heightBox = heightBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Both boxes are read before the dismiss. Example: a 1200 × 800 image with 600 and 400
        // typed gets a filtered 600 × 400 copy pushed, while a box holding 0, text or a negative
        // number blocks the resize.
        int width = readSize(widthBox);
        int height = readSize(heightBox);
        dialog.dismiss();
        if (width > 0 && height > 0) {
            activity.pushBitmap(Bitmap.createScaledBitmap(activity.currentBitmap, width, height, true));
        }
    }

    // The number in a size box, or 0 when it holds none.
    public static int readSize(EditText box) {
        try {
            // trim lets " 300 " parse, and a value beyond the int range throws
            // NumberFormatException and so reads as 0, like an empty box.
            return Integer.parseInt(box.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
