/*
 * Opens the background screen through the shared Screen helper on a red photo and waits for the
 * first background. It then reads rendered pixels to check where the photo lies and that a
 * one-finger drag moves it.
 */
package app.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundScreenTest {

    @Test
    public void thePhotoShowsOverTheBackgroundAndDrags() throws Exception {
        EditActivity activity = Screen.open(227, Color.RED);
        BackgroundFragment background = (BackgroundFragment) activity.getSupportFragmentManager().findFragmentByTag("backgroundFragment");
        // Up to 100 settle rounds; the assert after the loop fails if loading never ends.
        for (int i = 0; i < 100 && background.firstLoad; i++) {
            Screen.settle();
        }
        assertFalse(background.firstLoad);

        // The image area is the screen less 96 dp; the photo lies at 60% of its fit (432x288) about
        // its centre, (360, 544).
        assertEquals(1280 - 192, background.stickerLayer.getHeight());
        Screen.assertTappable(activity);
        Bitmap screen = Screen.draw(activity, "background");
        // At 2x density the screen is 720x1280 px and 96 dp is 192 px. A 432x288 photo centred on
        // (360, 544) spans x 144 to 576 and y 400 to 688, so x 150 and y 410 fall inside and x 600
        // outside.
        assertEquals(Color.RED, screen.getPixel(150, 544));
        assertEquals(Color.RED, screen.getPixel(360, 410));
        assertNotEquals(Color.RED, screen.getPixel(600, 544));

        // A finger drags it 100 px right.
        Screen.drag(activity, 360, 544, 100, 0);
        screen = Screen.draw(activity, "background-dragged");
        // Shifted 100 px right, the photo spans x 244 to 676, so x 600 is now inside and x 150
        // outside.
        assertEquals(Color.RED, screen.getPixel(600, 544));
        assertNotEquals(Color.RED, screen.getPixel(150, 544));
    }
}
