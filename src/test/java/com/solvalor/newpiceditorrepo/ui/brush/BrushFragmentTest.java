/*
 * Checks the brush tool in EditActivity end to end on a white 200x200 photo. One stroke is sent to
 * its PaintView, then undone, redone and applied. Undo must restore the white source bitmap, and
 * redo must bring the stroke back. Apply must push one bitmap whose middle row is brushed, while a
 * row far from the stroke stays white.
 */
package com.solvalor.newpiceditorrepo.ui.brush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.background.blur.PaintView;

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
public class BrushFragmentTest {

    @Test
    public void lineUndoRedoApply_pushesThePhotoBrushedAlongTheLine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();
        activity.openBrush();
        ShadowLooper.idleMainLooper();

        // a horizontal line across the middle, in photo pixels
        PaintView view = activity.brushFragment.paintView;
        // The values are x, y pairs: down at (20, 100), moves to (100, 100) and (180, 100), and up
        // where the last move ended.
        float[] p = {20, 100, 100, 100, 180, 100, 180, 100};
        // The view's matrix turns photo pixels into view coordinates, so the touches land on those
        // photo pixels whatever the scaling.
        view.matrix.mapPoints(p);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], p[2 * i], p[2 * i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // undo takes the line away, redo brings it back
        activity.brushFragment.btnUndo.performClick();
        ShadowLooper.idleMainLooper();
        // Read from the view's source bitmap, which undo has returned to plain white where the
        // stroke was.
        assertEquals(Color.WHITE, view.getSourceBitmap().getPixel(100, 100));
        activity.brushFragment.btnRedo.performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buttonApply).performClick();
        ShadowLooper.idleMainLooper();

        // Redo restored the stroke, so Apply pushes a second bitmap after the loaded photo.
        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        int painted = 0;
        // Samples every 5 px from 30 to 165, 28 pixels in all. White has blue 255, so a blue value
        // under 128 counts as brushed, and more than 20 samples must be.
        for (int x = 30; x < 170; x += 5) {
            if (Color.blue(result.getPixel(x, 100)) < 128) painted++;
        }
        assertTrue("brushed pixels on the line: " + painted, painted > 20);
        assertEquals(Color.WHITE, result.getPixel(100, 30));
    }
}
