/*
 * Checks that tilt-shift keeps a dragged band sharp. The test opens EditActivity with a red
 * 400x800 photo and request 211, and expects the tilt-shift fragment to be shown already. It drags
 * the band 300 px down by calling the TiltShiftView's onTouchEvent directly, then taps Done. The
 * last bitmap pushed to editHistory is expected to be the width of the view's source, red inside
 * the moved band, and equal to the view's blurred copy near the top. All positions are taken from
 * view.source, not from the 400x800 photo.
 */
package com.solvalor.newpiceditorrepo.ui.tiltlshift;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.blur.TiltShiftView;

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
public class TiltShiftFragmentTest {

    @Test
    public void draggedBandStaysSharpOverTheBlurredCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The "request" extra is what makes the editor open this tool here, since the test never
        // calls a method to open it.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 211);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TiltShiftFragment tiltShift = (TiltShiftFragment) activity.getSupportFragmentManager().findFragmentByTag("tiltShiftFragment");
        TiltShiftView view = tiltShift.blurView;
        // The view's source bitmap sets the coordinate space for the touches and the pixel checks.
        // It may differ in size from the photo written above.
        int w = view.source.getWidth();
        int h = view.source.getHeight();
        // The screen draws the band once before the first touch; then the band is dragged 300 px down.
        view.draw(new Canvas(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
        // The finger goes down 20 px from the right edge at mid-height, and is moved in two steps
        // of 150 px to 300 px below the middle.
        touch(view, MotionEvent.ACTION_DOWN, w - 20, h / 2f);
        touch(view, MotionEvent.ACTION_MOVE, w - 20, h / 2f + 150);
        touch(view, MotionEvent.ACTION_MOVE, w - 20, h / 2f + 300);
        touch(view, MotionEvent.ACTION_UP, w - 20, h / 2f + 300);
        tiltShift.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The band keeps the photo sharp; far above it the result is the blurred copy (which the
        // host's RenderScript leaves empty here).
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        assertEquals(w, pushed.getWidth());
        // The centre column, 300 px below the middle, now lies inside the moved band, so it must
        // keep the photo's red.
        assertEquals(Color.RED, pushed.getPixel(w / 2, h / 2 + 300));
        // Row 5 is far above the band, so the result there must match whatever the blurred copy
        // holds at that pixel.
        assertEquals(view.blurred.getPixel(w / 2, 5), pushed.getPixel(w / 2, 5));
    }

    /**
     * Down time and event time are both "now", and the event is handed to onTouchEvent without
     * dispatch. Touch listeners and parent interception are therefore skipped. The event is
     * recycled because obtain takes it from a shared pool.
     */
    private static void touch(TiltShiftView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
