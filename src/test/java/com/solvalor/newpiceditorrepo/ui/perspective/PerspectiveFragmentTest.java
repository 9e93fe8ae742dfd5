/*
 * Robolectric test of the perspective tool on a 200x200 photo whose left half is red and right
 * half blue. It moves two corners of the perspective view and checks that Done pushes a 200-wide
 * bitmap in which the right half has been stretched over the whole width. The tool is opened with
 * openPerspective, and the main looper is idled so the fragment can be found by its tag.
 */
package com.solvalor.newpiceditorrepo.ui.perspective;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PerspectiveFragmentTest {

    @Test
    public void done_stretchesTheCornersQuadOverThePhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 200x200: left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Columns 100 to 199 become blue; columns 0 to 99 keep the red from eraseColor.
        for (int y = 0; y < 200; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath());
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        activity.openPerspective();
        shadowOf(Looper.getMainLooper()).idle();
        PerspectiveFragment fragment = (PerspectiveFragment) activity.getSupportFragmentManager().findFragmentByTag("perspectiveFragment");

        // the left corners onto the middle line: the right half fills the result
        fragment.perspectiveView.setCorner(0, 100, 0);
        fragment.perspectiveView.setCorner(3, 100, 200);
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        assertEquals(2, activity.editHistory.size());
        // The result keeps the photo's 200 px width.
        assertEquals(200, pushed.getWidth());
        // x = 10 was red in the original, so blue there shows the blue half was stretched across
        // the full width.
        assertEquals(Color.BLUE, pushed.getPixel(10, 100));
        assertEquals(Color.BLUE, pushed.getPixel(190, 100));
    }
}
