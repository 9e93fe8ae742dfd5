/*
 * Checks that erasing on the cut screen and saving writes the wiped cut-out back to the app's
 * "temp" file. The test writes a red 100x100 PNG there and starts CutActivity with a square lasso
 * covering it. It makes the brush hard by touching the end of the hardness bar, then erases a
 * stroke across the middle through the MaskEditView. After saving, it waits for the activity to
 * finish and decodes "temp" again.
 */
package com.solvalor.newpiceditorrepo.ui.cut;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import app.blur.MaskEditView;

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
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppController.class)
public class CutActivityTest {

    @Test
    public void eraseThenSave_returnsTheCutOutWithTheStrokeWipedInTemp() throws Exception {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        Bitmap cut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cut.eraseColor(Color.RED);
        // Mode 0 is Context.MODE_PRIVATE. The same "temp" file is decoded after saving to check
        // the result.
        try (FileOutputStream out = app.openFileOutput("temp", 0)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The lasso is the image's four corners, so it encloses the whole 100x100 cut-out.
        ArrayList<Point> lasso = new ArrayList<>();
        lasso.add(new Point(0, 0));
        lasso.add(new Point(100, 0));
        lasso.add(new Point(100, 100));
        lasso.add(new Point(0, 100));
        Intent intent = new Intent(app, CutActivity.class).putExtra("from", 999)
                .putExtra("boundLeft", 0).putExtra("boundTop", 0).putParcelableArrayListExtra("points", lasso);

        CutActivity activity = Robolectric.buildActivity(CutActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // a hard brush (the hardness bar dragged to its end), so the stroke's centre is wiped
        // exactly rather than down to the soft edge's last rounding
        SeekBar hardness = activity.sizeFragment.hardnessSeekBar;
        int[] at = new int[2];
        hardness.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The touch lands 1 px inside the bar's right end at its vertical middle, and the
            // progress check below expects 100. DOWN and UP share one down time.
            MotionEvent event = MotionEvent.obtain(down, down, action, at[0] + hardness.getWidth() - 1, at[1] + hardness.getHeight() / 2f, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, hardness.getProgress());
        // an erase stroke across the middle
        MaskEditView mask = activity.cutView;
        float[] points = {10, 50, 50, 50, 90, 50};
        // matrix maps cut-out pixels to view coordinates, so the stroke (10,50), (50,50), (90,50)
        // runs along the bitmap's middle row at any view size.
        mask.matrix.mapPoints(points);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], points[2 * i], points[2 * i + 1], 0);
            mask.dispatchTouchEvent(event);
            event.recycle();
        }
        activity.findViewById(R.id.btnSave).performClick();
        // Saving finishes asynchronously. The loop sleeps and drains the main looper for up to
        // 3000 × 10 ms = 30 s, stopping early once the activity is finishing.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(app.getFileStreamPath("temp").getPath());
        // (50,50) is the stroke's centre and must be fully transparent. (50,5), 45 px above it,
        // must keep its original red.
        assertEquals(0, Color.alpha(saved.getPixel(50, 50)));
        assertEquals(Color.RED, saved.getPixel(50, 5));
    }
}
