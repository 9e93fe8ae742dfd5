/*
 * Opens the editor on a 300x200 red photo and types a new width into the resize dialog. It checks
 * that the height follows at the same ratio and that confirming pushes the scaled bitmap.
 */
package app.editor.core.ui.edit;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResizeDialogTest {

    @Test
    public void typedWidthKeepsTheRatioAndOkPushesTheScaledPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.showResizeDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText width = dialog.findViewById(R.id.edtWidth);
        EditText height = dialog.findViewById(R.id.edtHeight);
        // The width field takes focus first, as it would when the user types into it.
        width.requestFocus();
        width.setText("150");
        // 150 * 200 / 300 = 100.
        assertEquals("100", height.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the history is read.
        ShadowLooper.idleMainLooper();

        // The opened photo plus the resized one.
        assertEquals(2, activity.editHistory.size());
        assertEquals(150, activity.currentBitmap.getWidth());
        assertEquals(100, activity.currentBitmap.getHeight());
    }
}
