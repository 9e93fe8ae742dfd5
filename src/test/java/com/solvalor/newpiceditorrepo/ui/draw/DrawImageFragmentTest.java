/*
 * Robolectric tests for the editor's draw tool on a plain white 200x200 photo.
 * openDrawOnWhitePhoto saves the photo, opens EditActivity on it and opens the draw fragment.
 * stroke sends a horizontal gesture in photo pixels, mapped through the DrawView's canvasMatrix.
 * done confirms and asserts that the result was pushed as the second history entry. The tests then
 * look for dark pixels along or just above row 100 and for white elsewhere, so they hold only if
 * paint lands where the finger went.
 */
package com.solvalor.newpiceditorrepo.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.blur.DrawView;
import app.host.Screen;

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
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawImageFragmentTest {

    @Test
    public void strokeThenDone_pushesThePhotoPaintedAlongTheStroke() throws Exception {
        EditActivity activity = openDrawOnWhitePhoto();
        stroke(activity);
        // undo takes the only stroke away, redo brings it back
        activity.drawImageFragment.btnUndo.performClick();
        // After undo, a point on the stroke's path must be back to white.
        assertEquals(Color.WHITE, activity.drawImageFragment.drawView.getResultBitmap().getPixel(100, 100));
        activity.drawImageFragment.btnRedo.performClick();
        done(activity);

        Bitmap result = activity.currentBitmap;
        int painted = 0;
        // Samples x 30, 35 … 165 on row 100, 28 points in all. More than 20 with red under 128
        // counts as a painted line.
        for (int x = 30; x < 170; x += 5) {
            if (Color.red(result.getPixel(x, 100)) < 128) painted++;
        }
        assertTrue("black pixels on the stroke: " + painted, painted > 20);
        // (100,30) is 70 px above the stroke and must stay white.
        assertEquals(Color.WHITE, result.getPixel(100, 30));
    }

    @Test
    public void typedTextThenStroke_pushesTheTextWrittenAlongTheStroke() throws Exception {
        EditActivity activity = openDrawOnWhitePhoto();
        activity.drawImageFragment.llText.performClick();
        // Advances the main looper clock by 300 ms, so work the tap posted with a delay has run
        // before the text fragment's fields are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.textDrawFragment.inputText.setText("WWWWWWWW");
        activity.textDrawFragment.doneButton.performClick();
        ShadowLooper.idleMainLooper();
        stroke(activity);
        done(activity);

        // black letters with a white outline just above the line
        Bitmap result = activity.currentBitmap;
        // Counts exactly black pixels in x 20 to 179, y 80 to 99, the band just above stroke row
        // 100. More than 100 are required, and (100,150) below the line must stay white.
        int black = 0;
        for (int x = 20; x < 180; x++) {
            for (int y = 80; y < 100; y++) {
                if (result.getPixel(x, y) == Color.BLACK) black++;
            }
        }
        assertTrue("black text pixels: " + black, black > 100);
        assertEquals(Color.WHITE, result.getPixel(100, 150));
    }

    @Test
    public void brushTap_paintsADotWhereTapped() throws Exception {
        EditActivity activity = openDrawOnWhitePhoto();
        DrawView view = activity.drawImageFragment.drawView;
        float[] p = {100, 100};
        // canvasMatrix maps photo pixel (100,100) into view coordinates. Adding the view's window
        // location gives the window point passed to Screen.drag, and a 0 by 0 drag makes it a tap.
        view.canvasMatrix.mapPoints(p);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Screen.drag(activity, at[0] + p[0], at[1] + p[1], 0, 0);

        Bitmap result = view.getResultBitmap();
        // The failure message shows the colour found at the tap in hex.
        assertTrue("at the tap: " + Integer.toHexString(result.getPixel(100, 100)), Color.red(result.getPixel(100, 100)) < 128);
        // not stamped at the layer's top-left corner
        assertEquals(Color.WHITE, result.getPixel(0, 0));
    }

    /**
     * Writes the white PNG to the files dir, opens EditActivity with its path, opens draw, and
     * drains the main looper so the fragment's views exist before callers use them.
     */
    private static EditActivity openDrawOnWhitePhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();
        activity.openDraw();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A horizontal stroke across the middle, in photo pixels. */
    private static void stroke(EditActivity activity) {
        DrawView view = activity.drawImageFragment.drawView;
        // Photo points (20,100), (100,100), (180,100), plus (180,100) again for the UP, all mapped
        // to view coordinates. The events go straight to the DrawView, not through the window.
        float[] p = {20, 100, 100, 100, 180, 100, 180, 100};
        view.canvasMatrix.mapPoints(p);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], p[2 * i], p[2 * i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Because it asserts a second history entry, every caller fails if the draw result was not
     * pushed.
     */
    private static void done(EditActivity activity) {
        activity.findViewById(R.id.btnDone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.editHistory.size());
    }
}
