/*
 * Robolectric tests for the background tool, opened by launching EditActivity with request 227.
 * Both tests wait for the first background to finish loading and then save. One checks the
 * flattened picture pushed to the activity's edit history, pixel by pixel, against the background
 * asset. The other checks that saving leaves the photo sticker's matrix untouched.
 */
package app.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import app.host.Screen;
import app.sticker.editor.StickerView;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BackgroundFragmentTest {

    @Test
    public void saveFlattensThePhotoOntoTheFirstBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The editor takes the photo from the file named in the path extra, so a solid red PNG is
        // written to the cache dir first.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 227);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BackgroundFragment background = (BackgroundFragment) activity.getSupportFragmentManager().findFragmentByTag("backgroundFragment");
        // The first background loads on a worker thread, then the photo is laid on it as a sticker.
        for (int i = 0; i < 2000 && background.firstLoad; i++) {
            // Up to 2000 passes of 10 ms, about 20 s. Idling the main looper on each pass runs
            // what the worker posted back, and that is what clears firstLoad.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(background.firstLoad);
        background.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The result has the background's size (120x120); the photo covers 60% of its width, centred.
        Bitmap expected;
        try (InputStream in = app.getAssets().open(background.images.get(0))) {
            expected = BitmapFactory.decodeStream(in);
        }
        // Save pushes its result as the last entry of editHistory.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        assertEquals(120, pushed.getWidth());
        assertEquals(Color.RED, pushed.getPixel(60, 60));
        // 60% of 120 is 72 px, from x = 24 to 96, so x = 30 and 60 fall on the red photo while x =
        // 5 shows the background.
        assertEquals(Color.RED, pushed.getPixel(30, 60));
        assertEquals(expected.getPixel(5, 5), pushed.getPixel(5, 5));
        // At 72 px wide, the 600x400 photo is 48 px tall, rows 36 to 84 when centred, so row 20
        // still shows the background.
        assertEquals(expected.getPixel(60, 20), pushed.getPixel(60, 20));
    }

    @Test
    public void save_leavesThePhotoWhereItIsOnScreen() throws Exception {
        EditActivity activity = Screen.open(227, Color.RED);
        BackgroundFragment background = (BackgroundFragment) activity.getSupportFragmentManager().findFragmentByTag("backgroundFragment");
        for (int i = 0; i < 2000 && background.firstLoad; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the canvas view comes first, then the photo as a sticker
        StickerView photo = (StickerView) background.stickerLayer.getChildAt(1);
        float[] before = new float[9];
        photo.getStickerMatrix().getValues(before);

        Screen.tap(background.saveButton);

        float[] after = new float[9];
        photo.getStickerMatrix().getValues(after);
        // Zero tolerance: saving must leave every value of the sticker's matrix exactly as it was
        // on screen.
        assertArrayEquals(before, after, 0f);
    }
}
