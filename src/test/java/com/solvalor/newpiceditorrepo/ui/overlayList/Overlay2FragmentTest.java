/*
 * Robolectric test of the overlay-list tool, opened through request 229 on a black 600x400 photo.
 * On Done it must push a bitmap of the photo's size with the preselected overlay composed over it
 * at full opacity. The test starts Picasso's content provider and sets the opacity bar to 100. It
 * draws the overlay view once so its preview is composed, then clicks Done and reads the middle
 * pixel of the last editHistory entry.
 */
package com.solvalor.newpiceditorrepo.ui.overlayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Overlay2FragmentTest {

    @Test
    public void firstOverlayAtFullOpacity_pushesThePhotoWithTheOverlayOnTop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's manifest starts Picasso through this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // Black underneath adds nothing to the blend, so the result depends only on the overlay's
        // colour and alpha.
        photo.eraseColor(Color.BLACK);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 229 opens the overlay list, which preselects assets/overlay/blue_tint.png (40, 90, 255; alpha 120 in its middle).
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 229);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Overlay2Fragment overlay = (Overlay2Fragment) activity.getSupportFragmentManager().findFragmentByTag("overlay2Fragment");
        // Progress 100 is full opacity, so only the overlay's own alpha decides how much of it
        // shows.
        overlay.sbOpacity.setProgress(100);
        // the screen draws the preview, which composes the pushed bitmap
        overlay.overlayView.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        overlay.btnDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // Two entries: the opened photo and the pushed result. Width 600 shows the result is at
        // the photo's size, not the size of the 720x1280 canvas drawn above.
        assertEquals(2, activity.editHistory.size());
        assertEquals(600, pushed.getWidth());
        int pixel = pushed.getPixel(300, 200);
        // Over black, each channel is the overlay colour times 120/255: 40 gives about 19, 90
        // gives about 42 and 255 gives 120, each within 2.
        assertEquals(19, Color.red(pixel), 2);
        assertEquals(42, Color.green(pixel), 2);
        assertEquals(120, Color.blue(pixel), 2);
    }
}
