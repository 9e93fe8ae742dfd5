/*
 * Checks the stretch screen's Done path. A red 120x80 PNG is written to the app's private file
 * "temp", and the activity is set up over it. "temp" is then deleted, Done is tapped, and the test
 * expects a new "temp" with the same size and colour, RESULT_OK and a finishing activity.
 */
package com.solvalor.newpiceditorrepo.ui.stretch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppController.class)
public class StretchActivityTest {

    @Test
    public void done_writesTheImageItHoldsToTempAndReturnsOk() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Mode 0 is Context.MODE_PRIVATE, so the PNG lands in the app's files directory, where
        // getFileStreamPath("temp") later looks for it.
        try (FileOutputStream out = app.openFileOutput("temp", 0)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        StretchActivity activity = Robolectric.buildActivity(StretchActivity.class).setup().get();
        // Running the main looper's queue lets any work the activity posted during setup finish
        // before its input file disappears.
        shadowOf(Looper.getMainLooper()).idle();
        // With the input gone, a readable "temp" after Done can only be the one Done wrote, not
        // the file left over from setup.
        app.deleteFile("temp");
        activity.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap result = BitmapFactory.decodeFile(app.getFileStreamPath("temp").getPath());
        assertEquals(120, result.getWidth());
        assertEquals(80, result.getHeight());
        // The centre pixel (60, 40) checks the content as well as the size, so a blank bitmap of
        // the right size would fail.
        assertEquals(Color.RED, result.getPixel(60, 40));
    }
}
