/*
 * Exercises the editor's motion tool. Each test draws a red square on a white photo, lassoes round
 * it on the tool's EraserView, places a finger target, and applies. It then checks that copies of
 * the square were painted along the way toward the finger while distant pixels stay white. The
 * first test also sends the selection through CutActivity's eraser and feeds its saved result
 * back. The second uses a photo wider than the view and real window-level touches through Screen.
 * Points are given in photo pixels and mapped through the view's matrix.
 */
package app.motion.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.blur.EraserView;
import app.host.Screen;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;
import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MotionFragmentTest {

    @Test
    public void lassoRefineThenApply_drawsFadingCopiesOfTheRegionTowardsTheFinger() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // The red square spans 20..80 on both axes of a 300x300 white photo.
        new Canvas(photo).drawRect(20, 20, 80, 80, red);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Unlike Screen.open, no "request" extra is given here.
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();
        activity.openMotion();
        ShadowLooper.idleMainLooper();
        MotionFragment fragment = activity.motionFragment;
        EraserView view = fragment.drawView;

        // lasso around the red square, then drag the finger to the lower right
        List<float[]> lasso = squareLasso(10, 10, 90, 90);
        for (int i = 0; i < lasso.size(); i++) {
            // The first point goes down and the last lifts, with moves in between. Each event is
            // dispatched straight to the view in view coordinates.
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : i == lasso.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, lasso.get(i));
        }
        // the eraser refines the cut-out in CutActivity: its save comes back through "temp"
        activity.findViewById(R.id.btnEraser).performClick();
        // The eraser's CutActivity launch is only recorded, so the test builds that activity
        // itself from the recorded intent.
        Intent cut = shadowOf(activity).getNextStartedActivityForResult().intent;
        CutActivity cutActivity = Robolectric.buildActivity(CutActivity.class, cut).setup().get();
        ShadowLooper.idleMainLooper();
        cutActivity.findViewById(R.id.btnSave).performClick();
        // Waits in real time, idling the looper, until CutActivity is finishing. It gives up after
        // 3000 rounds, about 30 s, without failing on its own.
        for (int i = 0; i < 3000 && !cutActivity.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Delivers CutActivity's result intent back to the editor as the answer to the same
        // request.
        shadowOf(activity).receiveResult(cut, Activity.RESULT_OK, shadowOf(cutActivity).getResultIntent());
        // A single down at (250, 250) places the finger target; no lift is sent.
        touch(view, MotionEvent.ACTION_DOWN, new float[]{250, 250});
        activity.findViewById(R.id.button_apply_action).performClick();
        ShadowLooper.idleMainLooper();

        // Two entries means the original photo plus the applied motion.
        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(300, result.getWidth());
        // between the square and the finger the copies cover what was white
        int trail = result.getPixel(110, 110);
        // Allows for fading: red stays high and green low rather than matching pure red exactly.
        assertTrue(Color.red(trail) > 200 && Color.green(trail) < 120);
        // away from the trail the photo is unchanged
        assertEquals(Color.WHITE, result.getPixel(250, 30));
    }

    @Test
    public void lassoOnAPartOfAWidePhotoBeyondTheViewsWidth_trailsThatPart() throws Exception {
        // 1000x400 (wider than the 720 px view): a red square at 820..880 of the width
        Bitmap photo = Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(820, 170, 880, 230, red);
        // Request 0, and Screen.open settles before the tool is opened.
        EditActivity activity = Screen.open(0, photo);
        activity.openMotion();
        ShadowLooper.idleMainLooper();
        EraserView view = activity.motionFragment.drawView;

        // a finger's lasso around the square, then a tap to its left, and Apply
        List<float[]> lasso = squareLasso(810, 160, 890, 240);
        // One down time for every event makes the lasso a single gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < lasso.size(); i++) {
            // Maps the photo point into window coordinates so it can be dispatched through the
            // root view.
            float[] p = inWindow(view, lasso.get(i));
            Screen.touch(view.getRootView(), down, i == 0 ? MotionEvent.ACTION_DOWN : i == lasso.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, p[0], p[1]);
        }
        float[] finger = inWindow(view, new float[]{550, 200});
        // A drag with zero offset is a tap at photo point (550, 200), to the left of the square.
        Screen.drag(activity, finger[0], finger[1], 0, 0);
        Screen.tap(activity.findViewById(R.id.button_apply_action));

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(1000, result.getWidth());
        // the nearest copy of the square, moved a fifth of the way to the finger, covers white
        int trail = result.getPixel(790, 200);
        assertTrue(Integer.toHexString(trail), Color.red(trail) > 200 && Color.green(trail) < 120);
        // (950, 50) lies right of and above the square, away from the trail, which runs leftward
        // at y 170..230.
        assertEquals(Color.WHITE, result.getPixel(950, 50));
    }

    /** The points, 10 px apart in photo pixels, of a finger going round a square clockwise from its top-left corner. */
    private static List<float[]> squareLasso(int left, int top, int right, int bottom) {
        List<float[]> lasso = new ArrayList<>();
        // For squareLasso(10, 10, 90, 90) each edge yields 8 points, 32 in all, going from (10,
        // 10) round to (10, 20). The path ends short of its start and is not closed by a repeat of
        // the first point.
        for (int i = left; i < right; i += 10) lasso.add(new float[]{i, top});
        for (int i = top; i < bottom; i += 10) lasso.add(new float[]{right, i});
        for (int i = right; i > left; i -= 10) lasso.add(new float[]{i, bottom});
        for (int i = bottom; i > top; i -= 10) lasso.add(new float[]{left, i});
        return lasso;
    }

    /** A point of the photo where the view shows it on the window. */
    private static float[] inWindow(EraserView view, float[] bitmapPoint) {
        // The point is cloned because mapPoints overwrites its array in place.
        float[] p = bitmapPoint.clone();
        // The view's matrix takes photo pixels to view pixels, and the window offset is added
        // after that.
        view.matrix.mapPoints(p);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + p[0], at[1] + p[1]};
    }

    private static void touch(EraserView view, int action, float[] bitmapPoint) {
        float[] p = bitmapPoint.clone();
        view.matrix.mapPoints(p);
        long now = SystemClock.uptimeMillis();
        // Each event gets its own down time and is sent in view coordinates straight to the view,
        // with no window dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, p[0], p[1], 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
