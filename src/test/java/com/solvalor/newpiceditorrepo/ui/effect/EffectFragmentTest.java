/*
 * Robolectric tests that drive EditActivity's effect screen from start to finish. Each test writes
 * a synthetic photo as a PNG to the cache directory, launches EditActivity with that path and a
 * request code, and runs the main looper. It then finds the EffectFragment by its "effectFragment"
 * tag. Done, or Save in the blur eraser, pushes a bitmap onto editHistory, and the test reads the
 * newest entry at coordinates that follow from the drawn pattern. Native graphics mode and the
 * fixed 720x1280 px screen are needed for these pixel reads to give real colours at exact
 * positions.
 */
package com.solvalor.newpiceditorrepo.ui.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;

import com.makeramen.roundedimageview.RoundedDrawable;
import com.solvalor.newpiceditorrepo.adapter.TypeEffectAdapter;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.blur.BlurEraseView;
import app.blur.BlurEraserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectFragmentTest {

    @Test
    public void glitchDone_pushesTheRgbSplitPhoto() throws Exception {
        // A white stripe from x = 250 to 350 on black.
        Application app = RuntimeEnvironment.getApplication();
        // The stripe is 100 px wide, so at quarter size it becomes the 25 px stripe that the
        // thumbnail check below relies on.
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(250, 0, 350, 400, white);
        // EditActivity loads its photo from the "path" extra, so the bitmap must first be written
        // to disk.
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // 2045 opens the effect screen on its glitch menu, whose first effect is the RGB split.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 2045);
        // setup() runs create, start and resume, which makes the activity issue the transaction
        // that opens the effect screen.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Advances the paused main looper by 500 ms of clock so delayed posts run before the
        // fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EffectFragment effect = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");
        // Mode 5 is the value the glitch menu selects; EffectScreenTest sees the same value after
        // tapping Glitch.
        assertEquals(5, effect.mode);
        // The strip's first row shows the RGB split of the quarter-size copy: the 25 px stripe keeps
        // only its green, its red and blue lie 25 px left and right.
        TypeEffectAdapter.ViewHolder row = (TypeEffectAdapter.ViewHolder) effect.rcvFilter.findViewHolderForAdapterPosition(0);
        // The thumbnail is filled in asynchronously. The loop polls for up to 2000 × 10 ms = 20 s,
        // sleeping the real thread so background work can finish and idling the looper so its
        // callback can set the drawable. If no drawable ever arrives, the cast on the next line
        // fails.
        for (int i = 0; i < 2000 && row.imvEffect.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // RoundedDrawable keeps the bitmap it was built from, so pixels are read from that source
        // rather than from the rounded drawing.
        Bitmap thumb = ((RoundedDrawable) row.imvEffect.getDrawable()).getSourceBitmap();
        // The centre column of the quarter-size thumbnail lies inside the stripe. Red and blue are
        // shifted out of it by exactly the stripe's width, so only green is left there.
        int half = thumb.getWidth() / 2;
        assertEquals(Color.GREEN, thumb.getPixel(half, thumb.getHeight() / 2));
        // hasPixel scans only the middle row, which is enough because every column of the photo is
        // uniform from top to bottom.
        assertTrue(hasPixel(thumb, Color.RED) && hasPixel(thumb, Color.BLUE));
        effect.buttonDone.performClick();
        // Runs the work posted by Done, which pushes the effect result onto editHistory.
        shadowOf(Looper.getMainLooper()).idle();

        // The slider starts at 25: red moves 25 px left, blue 25 px right.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // Worked example: the stripe covers 250..350, red shifted 25 px left covers 225..325 and
        // blue shifted right covers 275..375. At x = 235 only red is present. At 300 all three
        // channels overlap, giving white. At 365 only blue is present, and 450 lies outside every
        // copy.
        assertEquals(Color.RED, pushed.getPixel(235, 200));
        assertEquals(Color.WHITE, pushed.getPixel(300, 200));
        assertEquals(Color.BLUE, pushed.getPixel(365, 200));
        assertEquals(Color.BLACK, pushed.getPixel(450, 200));
    }

    @Test
    public void artLookupDone_pushesWhatTheGpuRendererHandsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // The photo is one flat colour, so any single pixel shows whether the render passed the
        // photo through unchanged.
        photo.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // 2044 opens the art menu; item 6 is the lookup filter with its lookup_amatorka image.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 2044);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EffectFragment effect = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");
        // Mode 4 is what request 2044 selects, the art menu.
        assertEquals(4, effect.mode);
        // Calls the adapter's listener directly, which picks item 6 without needing a laid-out row
        // for it.
        effect.filterAdapter.itemClickListener.onMenuItemClick(6);
        effect.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The GPU stand-in hands the photo through; Done pushes it, masked by the opaque original.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // Two entries: the loaded photo and the one pushed by Done.
        assertEquals(2, activity.editHistory.size());
        assertEquals(Color.rgb(30, 120, 200), pushed.getPixel(150, 100));
        // Done also removes the effect fragment, so its tag no longer finds anything.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("effectFragment"));
    }

    @Test
    public void blurEraserSave_pushesTheBlurWithTheStrokeSharpAndClosesTheEffectScreen() throws Exception {
        // 2 px black and white columns, which a blur turns grey.
        Application app = RuntimeEnvironment.getApplication();
        // 360 px is half the 720 px screen width, so when the eraser shows the photo at screen
        // width each 2 px column becomes 4 px.
        Bitmap photo = Bitmap.createBitmap(360, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 360; x++) {
            for (int y = 0; y < 240; y++) {
                // x / 2 % 2 makes x = 0,1 black, 2,3 white, 4,5 black and so on.
                photo.setPixel(x, y, x / 2 % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request 2043 puts the effect screen in mode 1, whose btnEraser opens the
        // BlurEraserFragment under the tag "blurFragment".
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 2043);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EffectFragment effect = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");
        assertEquals(1, effect.mode);
        effect.btnEraser.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The eraser shows the photo at screen width (720 px, columns 4 px wide) under its blur;
        // a stroke along y = 240 brings the sharp photo back.
        BlurEraserFragment eraser = (BlurEraserFragment) activity.getSupportFragmentManager().findFragmentByTag("blurFragment");
        BlurEraseView view = eraser.blurEraseView;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // offsetX and offsetY are added so the touch lands at the given point of the shown
            // photo: down at x = 300, a move to 400 and up at 500, all at y = 240.
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], 300 + i * 100 + view.offsetX, 240 + view.offsetY, 0);
            view.onTouchEvent(event);
            event.recycle();
        }
        eraser.btnSave.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        assertEquals(2, activity.editHistory.size());
        // Worked example at the eraser's 4 px columns: 401 / 4 = 100 is even, so the pixel is
        // black, and 405 / 4 = 101 is odd, so it is white. Both are sharp because they lie on the
        // stroke.
        assertEquals(Color.BLACK, pushed.getPixel(401, 240));
        assertEquals(Color.WHITE, pushed.getPixel(405, 240));
        // Row 20 is 220 px above the stroke, so the blur still covers it and the black and white
        // columns average to a grey.
        int blurred = pushed.getPixel(401, 20);
        assertTrue(Color.red(blurred) > 60 && Color.red(blurred) < 200);
        // Saving in the eraser also closes the effect screen, not only the eraser.
        assertFalse(effect.isAdded());
    }

    /**
     * Returns true on the first exact ARGB match in the middle row, and false if the row has none.
     */
    private static boolean hasPixel(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) == color) {
                return true;
            }
        }
        return false;
    }
}
