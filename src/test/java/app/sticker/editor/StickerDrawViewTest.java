/*
 * Checks that StickerDrawView edits the bitmap of a 200x200 red sticker by touch. A horizontal
 * stroke erases a band through the middle, and the same stroke with restoreMode on brings it back.
 * A tap at the left edge erases a dot there. The view is drawn onto a throwaway canvas after each
 * gesture and before its source bitmap is read.
 */
package app.sticker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.host.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerDrawViewTest {
    Context context = RuntimeEnvironment.getApplication();

    static void stroke(StickerDrawView view) {
        // The default stroke runs along y = 100 from x = 20 to x = 180.
        stroke(view, 20, 180, 100);
    }

    public static void stroke(StickerDrawView view, float fromX, float toX, float y) {
        // Events go straight to onTouchEvent with times of 0, and a single move jumps the whole
        // way from fromX to toX.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
        // A throwaway 200x200 canvas; the assertions read getSourceBitmap afterwards, not this
        // bitmap.
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void eraseStrokeClearsTheStickerAndRestoreStrokeBringsItBack() {
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The sticker is built from the red bitmap, with nulls and an empty string for its other
        // arguments.
        StickerDrawView view = new StickerDrawView(context, new StickerView(context, red, null, null, null, "", null));

        stroke(view);
        // (100, 100) lies on the stroke, and alpha below 30 means it was nearly cleared. (100, 5)
        // lies 95 px away and must still be opaque red.
        assertTrue(Color.alpha(view.getSourceBitmap().getPixel(100, 100)) < 30);
        assertEquals(Color.RED, view.getSourceBitmap().getPixel(100, 5));

        // The same path again, now with restoreMode on.
        view.restoreMode = true;
        stroke(view);
        // Alpha above 225 means the stroke brought the pixels back almost fully, while the
        // untouched point stays exact red.
        assertTrue(Color.alpha(view.getSourceBitmap().getPixel(100, 100)) > 225);
        assertEquals(Color.RED, view.getSourceBitmap().getPixel(100, 5));
    }

    @Test
    public void tapOnTheLeftEdgeErasesADotThere() {
        Bitmap red = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        StickerDrawView view = new StickerDrawView(context, new StickerView(context, red, null, null, null, "", null));
        long down = SystemClock.uptimeMillis();
        // Unlike stroke, these events pass through dispatchTouchEvent and share one down time.
        // Down and up at (0, 100) with no move make a tap.
        Screen.touch(view, down, MotionEvent.ACTION_DOWN, 0, 100);
        Screen.touch(view, down, MotionEvent.ACTION_UP, 0, 100);
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        // (3, 100) lies just inside the left edge and must be at least half cleared. (100, 100)
        // lies far from the tap and stays red.
        assertTrue(Color.alpha(view.getSourceBitmap().getPixel(3, 100)) < 128);
        assertEquals(Color.RED, view.getSourceBitmap().getPixel(100, 100));
    }
}
