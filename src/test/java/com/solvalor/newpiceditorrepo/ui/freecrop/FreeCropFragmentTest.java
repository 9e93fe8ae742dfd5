/*
 * Robolectric tests of the lasso tools on a 200x200 white photo with a red square at 20..80.
 * drag() maps photo-pixel points through a view's matrix and dispatches them straight to that
 * view. lasso() adds the view's window position and sends the touches through the root view. The
 * free-crop test draws a lasso, trims with Next, erases and checks undo and redo, then presses
 * Done. The dispersion tests reuse the same lasso view, then open DispersionFragment and apply.
 * Each test checks that exactly one result was pushed.
 */
package com.solvalor.newpiceditorrepo.ui.freecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.host.Screen;
import app.photo.editor.ui.blur.CropView;

import beauty.shop.sweet.snap.camera.R;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FreeCropFragmentTest {

    @Test
    public void lassoNextDone_pushesTheRegionTransparentOutside() throws Exception {
        EditActivity activity = openWithRedSquare();
        activity.openFreeCrop();
        ShadowLooper.idleMainLooper();
        // The lasso runs (10,10) → (90,10) → (50,50) → (10,90) → (10,12), ending near its start.
        // Its slanted edge is the line x + y = 100.
        drag(activity.freeCropFragment.drawView, activity.freeCropFragment.drawView.matrix, new float[]{10, 10, 90, 10, 50, 50, 10, 90, 10, 12});
        activity.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        // the eraser wipes a line through the top of the cut-out; undo brings it back, redo wipes it again
        CropView cropView = activity.freeCropFragment.cropView;
        // The last point is repeated so the up event lands where the final move did.
        drag(cropView, cropView.matrix, new float[]{15, 20, 40, 20, 70, 20, 70, 20});
        activity.freeCropFragment.btnUndo.performClick();
        ShadowLooper.idleMainLooper();
        // After undo, the pixel the stroke crossed is red again.
        assertEquals(Color.RED, cropView.currentBitmap.getPixel(40, 20));
        activity.freeCropFragment.btnRedo.performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();

        // trimmed to the lasso (10..90): red inside, transparent outside it and where erased
        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(Color.RED, result.getPixel(20, 20));
        // Photo (70,70) gives 140, and its trimmed-frame match (80,80) gives 160; both exceed x +
        // y = 100, so either lies outside the lasso and is transparent.
        assertEquals(0, Color.alpha(result.getPixel(70, 70)));
        assertEquals(0, Color.alpha(result.getPixel(30, 10)));
    }

    @Test
    public void dispersionLassoNextStretchApply_pushesTilesMovedOffTheRegion() throws Exception {
        EditActivity activity = openWithRedSquare();
        activity.openDispersion();
        ShadowLooper.idleMainLooper();
        // A square lasso 10..90 with points along each edge, closing near (10,10).
        drag(activity.freeCropFragment.drawView, activity.freeCropFragment.drawView.matrix, new float[]{10, 10, 90, 10, 90, 50, 90, 90, 10, 90, 10, 50, 10, 12});
        activity.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();
        app.dispersion.fragment.DispersionFragment dispersion = (app.dispersion.fragment.DispersionFragment)
                activity.getSupportFragmentManager().findFragmentByTag("fragmentDispersion");
        // The slider is moved before Fade is tapped; it is set back to 0 after the tap.
        dispersion.seekBar.setProgress(100); // stretch to the right
        dispersion.rootView.findViewById(R.id.btnFade).performClick();
        dispersion.seekBar.setProgress(0);
        activity.findViewById(R.id.button_apply_action).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        // Counts pixels in x 95..200, y 20..80, right of the lasso's 90 px edge. White has green
        // 255 and red has 0, so only red tiles moved there can count.
        int moved = 0;
        for (int x = 95; x < 200; x++) {
            for (int y = 20; y < 80; y++) {
                if (Color.green(result.getPixel(x, y)) < 128) moved++;
            }
        }
        assertTrue("red tiles right of the region: " + moved, moved > 100);
        // (50,150) lies below both the red square and the lasso, so it keeps the photo's white.
        assertEquals(Color.WHITE, result.getPixel(50, 150));
    }

    @Test
    public void dispersionLassoSmallerThanATileOrWithoutArea_stillOpensTheToolAndApplies() throws Exception {
        // a 10 px square, smaller than one 10 dp (20 px) tile; then a stroke out and back along one line
        float[][] lassos = {{30, 30, 40, 30, 40, 40, 30, 40, 30, 31}, {30, 30, 60, 30, 90, 30, 60, 30, 30, 30}};
        // A fresh activity for each lasso, so each run starts with one history entry and can push
        // exactly one more.
        for (float[] lasso : lassos) {
            EditActivity activity = openWithRedSquare();
            activity.openDispersion();
            ShadowLooper.idleMainLooper();
            // Unlike drag(), lasso() goes through the root view, so the touches follow the
            // window's dispatch path.
            lasso(activity.freeCropFragment.drawView, activity.freeCropFragment.drawView.matrix, lasso);
            Screen.tap(activity.findViewById(R.id.btnNext));
            Screen.tap(activity.findViewById(R.id.button_apply_action));

            assertEquals(2, activity.editHistory.size());
            // (150,150) lies outside both lassos and stays white.
            assertEquals(Color.WHITE, activity.currentBitmap.getPixel(150, 150));
        }
    }

    private static EditActivity openWithRedSquare() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(20, 20, 80, 80, red);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();
    }

    /** A drag through the points, given in photo pixels. */
    private static void drag(View view, Matrix matrix, float[] p) {
        // mapPoints overwrites the array in place, so from here on p holds view coordinates.
        matrix.mapPoints(p);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < p.length / 2; i++) {
            // The first point is DOWN, the last is UP and the rest are MOVE. With a single point
            // only DOWN is sent, because i == 0 is tested first.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == p.length / 2 - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event carries the same down time and event time.
            MotionEvent event = MotionEvent.obtain(now, now, action, p[2 * i], p[2 * i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger put down on the first point, moved through the others and lifted, all given in photo pixels. */
    private static void lasso(View view, Matrix matrix, float[] p) {
        matrix.mapPoints(p);
        int[] at = new int[2];
        // Screen.touch is given window coordinates because it dispatches to the root view, so the
        // view's position in the window is added to each mapped point.
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < p.length / 2; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == p.length / 2 - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            Screen.touch(view.getRootView(), down, action, at[0] + p[2 * i], at[1] + p[2 * i + 1]);
        }
    }
}
