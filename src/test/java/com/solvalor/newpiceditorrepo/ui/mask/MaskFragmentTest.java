/*
 * Robolectric tests, with native graphics on a 360x640 dp xhdpi screen, that drive the mask tool
 * in EditActivity to its Done button and check pixels of the bitmap it pushes onto editHistory.
 * One test opens the tool through openMask and applies a light-leak overlay over a black photo;
 * the other opens it through request 224 and erases a gradient along a stroke made in the eraser
 * panel. Each writes a PNG to the cache directory and passes its path as the "path" extra. The
 * main looper is idled after each step so posted work and fragment transactions finish before the
 * next step.
 */
package com.solvalor.newpiceditorrepo.ui.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import app.eraser.EraserFragment;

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
public class MaskFragmentTest {

    @Test
    public void lightLeakDone_pushesThePhotoWithTheLeakScreenedOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLACK);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath());
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        activity.openMask();
        // Runs the pending fragment transaction, so findFragmentByTag can find "maskFragment".
        shadowOf(Looper.getMainLooper()).idle();
        MaskFragment mask = (MaskFragment) activity.getSupportFragmentManager().findFragmentByTag("maskFragment");

        // Light leak 1 glows pink (255, 60, 160) at its left edge and fades out to the right;
        // over black, SCREEN leaves exactly the leak.
        mask.overlayAdapter.clickListener.onFilterClick(1);
        // Blocks until the mask task's future completes, then idles the looper so any work it
        // posted to the main thread runs before Done is clicked.
        mask.maskTask.future.get();
        shadowOf(Looper.getMainLooper()).idle();
        mask.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The last entry of editHistory is the bitmap that Done pushed.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // Samples 5 px in from each side on the middle row y = 200 of the 600x400 photo, so the
        // leak is read where it is strongest and where it has faded.
        int left = pushed.getPixel(5, 200);
        int right = pushed.getPixel(595, 200);
        // Each channel may differ from (255, 60, 160) by up to 3, allowing for rounding in
        // blending and scaling.
        assertEquals(255, Color.red(left), 3);
        assertEquals(60, Color.green(left), 3);
        assertEquals(160, Color.blue(left), 3);
        // Only red is checked on the right: with the leak faded out, the black photo should stay
        // near 0, below 10.
        assertTrue(Color.red(right) < 10);
    }

    @Test
    public void erasedGradientStrokeLeavesThePhotoThere() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        // A gray photo, so any tint the gradient adds shows up as a shift away from Color.GRAY.
        photo.eraseColor(Color.GRAY);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Request 224 opens the editor with the mask tool already shown: "maskFragment" is found
        // after idling without any openMask call.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 224);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MaskFragment mask = (MaskFragment) activity.getSupportFragmentManager().findFragmentByTag("maskFragment");
        // Picks gradient 1, so there is a layer for the eraser to cut.
        mask.gradientAdapter.clickListener.onFilterClick(1);

        // The eraser panel shows the mask as the mask screen does; one stroke along y = 200.
        mask.buttonEraser.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EraserFragment eraser = (EraserFragment) activity.getSupportFragmentManager().findFragmentByTag("eraserImageFragment");
        // Stroke points in photo coordinates are (100,200), (300,200) and (500,200); mapPoints
        // rewrites them in place into view coordinates using the mask's display matrix.
        float[] stroke = {100, 200, 300, 200, 500, 200};
        mask.displayMatrix.mapPoints(stroke);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Each event uses down time and event time 0 and meta state 0; it is dispatched to the
            // eraser view and then recycled.
            MotionEvent event = MotionEvent.obtain(0, 0, actions[i], stroke[2 * i], stroke[2 * i + 1], 0);
            eraser.eraserView.dispatchTouchEvent(event);
            event.recycle();
        }
        // The eraser's Done returns to the mask fragment; the mask's Done then pushes the result.
        eraser.doneButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mask.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The gradient is gone along the stroke and tints the rest.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // (300,200) lies on the stroke, so exactly the gray photo must show there.
        assertEquals(Color.GRAY, pushed.getPixel(300, 200));
        int tinted = pushed.getPixel(300, 20);
        // Away from the stroke, at y = 20, the red and blue distances from gray must add up to
        // more than 20.
        assertTrue(Math.abs(Color.red(tinted) - Color.red(Color.GRAY)) + Math.abs(Color.blue(tinted) - Color.blue(Color.GRAY)) > 20);
    }
}
