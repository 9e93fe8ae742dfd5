/*
 * Robolectric tests for VelneViaActivity. Tools are chosen through itemListener at menu positions
 * 0 (Refine), 2 (Height) and 5 (Skin colour), and gestures go through the activity's scaleImage.
 * Done commits a step, and Share closes the screen and returns the picture it wrote. Work runs on
 * worker threads and reports back on the main looper, so the tests poll the busy flag between
 * steps. Further tests restore the screen from the saved counters mIdLast and mIdCurrent and the
 * files original.png and main_N.png, and check that it closes when the original is missing.
 */
package com.solvalor.newpiceditorrepo.ui.beauty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.AppController;
import com.solvalor.newpiceditorrepo.ui.beauty.controls.StartPointSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.beauty.slim.tool.VelneViaTool;
import app.velnevia.height.HeightEditor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = AppController.class)
public class VelneViaActivityTest {

    @Test
    public void refine_pushesThePictureWhereItIsDragged_andDoneReturnsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // black left of x = 92, white from there on
        File file = writePhoto(context, "photo.png", 92);

        VelneViaActivity activity = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(context, VelneViaActivity.class).putExtra("path", file.getPath())).setup().get();
        waitUntilFree(activity);
        activity.itemListener.onMenuItemClick(0); // Refine
        waitUntilFree(activity);

        // drag from (90, 100) to the right, in photo pixels, on the picture
        drag(activity, 90, 100, 290, 100);
        activity.findViewById(R.id.mDoneButton).performClick();

        Bitmap result = share(activity);
        // the black edge was pushed right past x = 93, elsewhere the photo is as it was
        assertTrue(Color.red(result.getPixel(93, 100)) < 128);
        // Row 20, 80 px above the drag, must stay white, so the push acts only near the stroke.
        assertEquals(Color.WHITE, result.getPixel(93, 20));
        // x = 150 on the drag row stays white, so black is not carried all the way with the
        // finger.
        assertEquals(Color.WHITE, result.getPixel(150, 100));
        assertEquals(Color.BLACK, result.getPixel(40, 100));
    }

    @Test
    public void height_stretchesTheBandAndDoneReturnsTheTallerPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VelneViaActivity activity = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(context, VelneViaActivity.class).putExtra("path", file.getPath())).setup().get();
        waitUntilFree(activity);
        activity.itemListener.onMenuItemClick(2); // Height
        waitUntilFree(activity);

        HeightEditor height = (HeightEditor) activity.currentEffect;
        StartPointSeekBar bar = activity.findViewById(R.id.SWTI_seekbar);
        height.seekListener.onStartTrackingTouch(bar);
        // Progress 20, wrapped in start and stop, as a real drag on the seek bar reports it.
        height.seekListener.onProgressChanged(bar, 20);
        height.seekListener.onStopTrackingTouch(bar);
        activity.findViewById(R.id.mDoneButton).performClick();

        Bitmap result = share(activity);
        // the band grew by the two margins it took (20 of 220 rows at most), the width stays
        assertEquals(200, result.getWidth());
        assertTrue(result.getHeight() > 200 && result.getHeight() <= 220);
        // The photo is all white, so stretched rows stay white.
        assertEquals(Color.WHITE, result.getPixel(100, result.getHeight() / 2));
    }

    @Test
    public void skinColour_paintsTheStrokeAndDoneKeepsTheStep() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 90));
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        VelneViaActivity activity = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(context, VelneViaActivity.class).putExtra("path", file.getPath())).setup().get();
        waitUntilFree(activity);
        activity.itemListener.onMenuItemClick(5); // Skin colour
        waitUntilFree(activity);

        VelneViaTool tool = (VelneViaTool) activity.currentEffect;
        tool.colorFitAdapter.listener.onColorSelected(1); // first colour of slim_body_colors
        waitUntilFree(activity);
        drag(activity, 50, 100, 150, 100);
        // the stroke is painted on the colour layer only where it ran
        assertEquals(255, Color.alpha(tool.workingBitmap.getPixel(100, 100)));
        assertEquals(0, Color.alpha(tool.workingBitmap.getPixel(100, 20)));
        // One stroke moves the tool's history to index 1.
        assertEquals(1, tool.historyIndex);
        activity.findViewById(R.id.mDoneButton).performClick();
        // Done commits the stroke as step 1.
        assertEquals(1, activity.currentId);

        Bitmap result = share(activity);
        // the GPU stand-in hands the photo through, so the blended stroke keeps its colour
        assertEquals(Color.rgb(200, 120, 90), result.getPixel(100, 100));
    }

    @Test
    public void recreate_keepsTheStepsAndShowsTheEditedPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = writePhoto(context, "photo.png", 92);
        ActivityController<VelneViaActivity> controller = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(context, VelneViaActivity.class).putExtra("path", file.getPath())).setup();
        VelneViaActivity activity = controller.get();
        waitUntilFree(activity);
        activity.itemListener.onMenuItemClick(0); // Refine
        waitUntilFree(activity);
        drag(activity, 90, 100, 290, 100);
        activity.findViewById(R.id.mDoneButton).performClick();
        assertEquals(1, activity.currentId);
        // Both files are written on worker threads; recreating before they decode could restore
        // from files that are not there yet.
        waitUntilWritten(context, "original.png");
        waitUntilWritten(context, "main_1.png");

        // a configuration change: the old screen is destroyed, the new one restores the steps
        VelneViaActivity restored = controller.recreate().get();
        waitUntilFree(restored);

        assertEquals(1, restored.currentId);
        assertEquals(1, restored.lastId);
        // the black edge is still pushed right past x = 93, elsewhere the photo is as it was
        assertTrue(Color.red(restored.workingBitmap.getPixel(93, 100)) < 128);
        assertEquals(Color.WHITE, restored.workingBitmap.getPixel(150, 100));
        assertEquals(Color.BLACK, restored.workingBitmap.getPixel(40, 100));
    }

    @Test
    public void restoreWithoutTheOriginal_closesTheScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // saved counters of a screen at step 1, but no original.png in the files dir
        Bundle state = new Bundle();
        state.putInt("mIdLast", 1);
        state.putInt("mIdCurrent", 1);
        VelneViaActivity activity = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(context, VelneViaActivity.class)).setup(state).get();
        // Up to 3000 passes of 10 ms, about 30 s, idling the looper so posted work can run until
        // the screen finishes itself.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoredStep_takesTheNextRefineAndDoneReturnsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a screen restored at step 1, whose step file has the black edge at x = 120
        writePhoto(context, "original.png", 92);
        // main_1.png differs from original.png, so the result shows which of them the next refine
        // started from.
        writePhoto(context, "main_1.png", 120);
        Bundle state = new Bundle();
        state.putInt("mIdLast", 1);
        state.putInt("mIdCurrent", 1);
        VelneViaActivity activity = Robolectric.buildActivity(VelneViaActivity.class,
                new Intent(context, VelneViaActivity.class)).setup(state).get();
        waitUntilFree(activity);
        activity.itemListener.onMenuItemClick(0); // Refine
        waitUntilFree(activity);

        // Starts 2 px inside the step's black edge at x = 120.
        drag(activity, 118, 100, 318, 100);
        activity.findViewById(R.id.mDoneButton).performClick();
        // The refine became step 2 on top of the restored step 1.
        assertEquals(2, activity.currentId);

        Bitmap result = share(activity);
        // the restored step's edge was pushed right past x = 121, elsewhere the step is as it was
        assertTrue(Color.red(result.getPixel(121, 100)) < 128);
        assertEquals(Color.WHITE, result.getPixel(121, 20));
        assertEquals(Color.WHITE, result.getPixel(170, 100));
        // x = 100 is black in main_1.png but white in original.png, so black here proves the
        // refine worked on the restored step.
        assertEquals(Color.BLACK, result.getPixel(100, 100));
    }

    /** Taps Share: the screen closes with RESULT_OK; returns the picture it wrote. */
    private static Bitmap share(VelneViaActivity activity) {
        activity.findViewById(R.id.mShare).performClick();
        // idleFor moves the main looper clock 100 ms ahead, so tasks that Share posted with a
        // delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra holds a file name in the activity's files dir, which getFileStreamPath turns
        // into a path.
        String name = shadowOf(activity).getResultIntent().getStringExtra("Result_Image_URI");
        return BitmapFactory.decodeFile(activity.getFileStreamPath(name).getPath());
    }

    /** Writes a 200x200 photo, black left of x = blackUpTo and white from there on. */
    private static File writePhoto(Context context, String name, int blackUpTo) throws IOException {
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(photo).drawRect(0, 0, blackUpTo, 200, black);
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits for a file the activity writes on a worker thread, until it decodes. */
    private static void waitUntilWritten(Context context, String name) throws InterruptedException {
        String path = context.getFileStreamPath(name).getPath();
        // decodeFile returns null while the file is missing or cannot be decoded. After about 30 s
        // the loop gives up and the assertion below fails.
        for (int i = 0; i < 3000 && BitmapFactory.decodeFile(path) == null; i++) {
            Thread.sleep(10);
        }
        assertTrue(BitmapFactory.decodeFile(path) != null);
    }

    private static void waitUntilFree(VelneViaActivity activity) throws InterruptedException {
        // 3000 passes of 10 ms, about 30 s; idling the main looper lets posted completions clear
        // busy.
        for (int i = 0; i < 3000 && activity.busy; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!activity.busy);
    }

    private static void drag(VelneViaActivity activity, float fromX, float fromY, float toX, float toY) {
        // The image matrix maps photo pixels to view pixels, so the drag lands on the picture
        // whatever the fit scale.
        Matrix matrix = activity.scaleImage.getImageMatrix();
        // Start, midpoint and end, sent as down, move and up.
        float[] points = {fromX, fromY, (fromX + toX) / 2, (fromY + toY) / 2, toX, toY};
        matrix.mapPoints(points);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // All three events share one timestamp; the view sees a gesture with a single move
            // between down and up.
            MotionEvent event = MotionEvent.obtain(now, now, actions[i], points[2 * i], points[2 * i + 1], 0);
            activity.scaleImage.dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
