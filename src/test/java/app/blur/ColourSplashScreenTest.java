/*
 * Drives the colour splash screen through the Screen helper. It checks the grey copy's placement
 * from rendered pixels and drags the size and hardness seek bars, checking that the brush preview
 * bitmap follows them. Last, it strokes the photo and checks that its colour returns.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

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
public class ColourSplashScreenTest {

    @Test
    public void sizeAndHardnessDragsChangeTheBrushAndAStrokeBringsColourBack() throws Exception {
        EditActivity activity = Screen.open(215, Color.rgb(200, 40, 40));
        BlurEraserFragment splash = (BlurEraserFragment) activity.getSupportFragmentManager().findFragmentByTag("colorSplash");
        app.cut.fragment.EraserFragment panel = splash.eraserFragment;

        Screen.assertTappable(activity);
        // The grey copy, screen-wide (720x480), centred in the area between the header and the panel.
        Bitmap screen = Screen.draw(activity, "colour-splash");
        int[] at = new int[2];
        splash.imageContainer.getLocationInWindow(at);
        // The 720x480 copy is centred vertically in the container, so its top is the container's
        // window y plus half the spare height.
        int top = at[1] + (splash.imageContainer.getHeight() - 480) / 2;
        int grey = screen.getPixel(10, top + 6);
        assertEquals(Color.red(grey), Color.green(grey), 2);
        // Six pixels above the top and six below the bottom (480 + 6) fall on the dark 0xFF222222
        // backdrop.
        assertEquals(0xFF222222, screen.getPixel(10, top - 6));
        assertEquals(0xFF222222, screen.getPixel(10, top + 486));

        // Size and Hardness dragged from their middle (50) to the right.
        dragThumb(activity, panel.sizeSeekBar);
        // Setting 0 follows the size bar and setting 1 the hardness bar, both starting at 50.
        assertNotEquals(50, splash.getBrushSetting(0));
        // The brush preview is shown inside the image container, over the photo.
        assertSame(splash.imageContainer, splash.croppedImageView.getParent());
        Bitmap brush = ((BitmapDrawable) splash.croppedImageView.getDrawable()).getBitmap();
        // After a size change the preview is size + 10 px wide; for example, size 75 gives 85.
        assertEquals(splash.getBrushSetting(0) + 10, brush.getWidth());
        dragThumb(activity, panel.hardnessSeekBar);
        assertNotEquals(50, splash.getBrushSetting(1));
        // After a hardness change the preview width becomes twice the size, so the two settings
        // redraw the brush differently.
        assertEquals(2 * splash.getBrushSetting(0), ((BitmapDrawable) splash.croppedImageView.getDrawable()).getBitmap().getWidth());

        // A finger's stroke along the middle of the photo brings its colour back there (left of the
        // brush preview, which lies over the middle).
        Screen.drag(activity, 100, top + 240, 500, 0);
        // Row top + 240 is the copy's middle row; x 150 lies inside the stroke, which runs from
        // 100 to 600.
        assertEquals(Color.rgb(200, 40, 40), Screen.draw(activity, "colour-splash-stroke").getPixel(150, top + 240));
    }

    /**
     * Presses at the seek bar's centre, where the thumb sits at 50, and drags a quarter of the
     * bar's width to the right.
     */
    private static void dragThumb(EditActivity activity, View seekBar) throws InterruptedException {
        int[] at = new int[2];
        seekBar.getLocationInWindow(at);
        Screen.drag(activity, at[0] + seekBar.getWidth() / 2f, at[1] + seekBar.getHeight() / 2f, seekBar.getWidth() / 4f, 0);
    }
}
