/*
 * Drives the clone tool across two activities. EditActivity starts CloneImageActivity for a
 * result, and the test builds that activity from the captured intent, picks a source point, paints
 * a stroke and saves. The saved result is then fed back to EditActivity, which must push the
 * cloned photo onto editHistory. Because the photo is red on the left and blue on the right,
 * anything copied from the blue side shows as blue on the red side.
 */
package com.solvalor.newpiceditorrepo.ui.clone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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
public class CloneImageActivityTest {

    @Test
    public void paint_copiesFromTheSourcePointAndEditActivityPushesTheSavedPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 200x100: left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int y = 0; y < 100; y++) {
            for (int x = 100; x < 200; x++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity edit = Robolectric.buildActivity(EditActivity.class,
                new Intent(app, EditActivity.class).putExtra("path", file.getPath())).setup().get();
        edit.openClone();
        // The captured launch intent both builds CloneImageActivity and, later, pairs the result
        // with its request.
        Intent intent = shadowOf(edit).getNextStartedActivityForResult().intent;
        CloneImageActivity activity = Robolectric.buildActivity(CloneImageActivity.class, intent).setup().get();
        View view = activity.cloneView;
        // A 400x200 layout over the 200x100 photo gives two view pixels per photo pixel.
        view.layout(0, 0, 400, 200);

        // source at photo (150, 50), then a stroke from photo (30, 50) to (60, 50): view pixels x2
        activity.sourceButton.performClick();
        touch(view, MotionEvent.ACTION_DOWN, 300, 100);
        touch(view, MotionEvent.ACTION_UP, 300, 100);
        // The stroke from view x 60 to 120 covers photo x 30 to 60 on the red half.
        touch(view, MotionEvent.ACTION_DOWN, 60, 100);
        touch(view, MotionEvent.ACTION_MOVE, 120, 100);
        touch(view, MotionEvent.ACTION_UP, 120, 100);
        activity.saveButton.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Hands the result back with no data Intent; EditActivity must still push the saved photo.
        shadowOf(edit).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals(2, edit.editHistory.size());
        Bitmap saved = edit.currentBitmap;
        assertEquals(Color.BLUE, saved.getPixel(30, 50));
        assertEquals(Color.BLUE, saved.getPixel(60, 50));
        // y = 10 is 40 photo pixels above the stroke row, so it stays red.
        assertEquals(Color.RED, saved.getPixel(30, 10));
        // The source point itself is left unchanged.
        assertEquals(Color.BLUE, saved.getPixel(150, 50));
    }

    /**
     * Sends a single touch at view coordinates, with the down time equal to the event time.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
