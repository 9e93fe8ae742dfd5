/*
 * Writes a 100x100 reddish PNG, opens the editor on the colour splash screen and strokes it
 * directly through the erase view's touch handler. After apply, the history must hold two bitmaps,
 * the newest carrying the original colour along the stroke and grey elsewhere.
 */
package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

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

/** Colour splash: the photo turns grey, the brush brings the colour back, apply pushes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BlurEraserFragmentTest {

    @Test
    public void brushBringsColourBackOntoGreyCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // 215 opens the colour splash screen on the photo.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 215);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour splash screen is registered under the tag colorSplash.
        BlurEraserFragment fragment = (BlurEraserFragment) activity.getSupportFragmentManager().findFragmentByTag("colorSplash");

        // A horizontal stroke across the middle of the (screen-wide) photo.
        BlurEraseView view = fragment.blurEraseView;
        // Half the working bitmap's height, so the stroke runs through the middle row whatever
        // size the photo was scaled to.
        int y = view.sourceBitmap.getHeight() / 2;
        // Down, move and up from x 20 to 280 in bitmap pixels; the photo is scaled to screen
        // width, so all three points lie inside it.
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        touch(view, MotionEvent.ACTION_MOVE, 150, y);
        touch(view, MotionEvent.ACTION_UP, 280, y);
        fragment.btnSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // Two entries: the opened photo and the applied result.
        assertEquals(2, activity.editHistory.size());
        int stroked = pushed.getPixel(150, y);
        int untouched = pushed.getPixel(150, 5);
        // Within 2 levels of the source's red 200 and green 40, so the colour came back along the
        // stroke.
        assertEquals(200, Color.red(stroked), 2);
        assertEquals(40, Color.green(stroked), 2);
        // Equal red and green mark a grey pixel; red under 150 shows the original 200 was not kept
        // at row 5.
        assertEquals(Color.red(untouched), Color.green(untouched), 2);
        assertTrue(Color.red(untouched) < 150);
    }

    /**
     * Builds a one-pointer event at bitmap coordinates shifted by the view's offsets into view
     * coordinates. It feeds the event straight to onTouchEvent, skipping dispatch, and then
     * recycles it back to the event pool.
     */
    private static void touch(BlurEraseView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x + view.offsetX, y + view.offsetY, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
