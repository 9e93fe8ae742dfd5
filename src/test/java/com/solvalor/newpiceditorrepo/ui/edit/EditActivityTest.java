/*
 * Robolectric tests for EditActivity itself: a rotate round trip through Done, undo and redo, a
 * result handed in through onActivityResult, and saving to a PNG that opens the share screen. Each
 * test opens the editor with a "path" extra pointing to a PNG written beforehand. Outcomes are
 * read from editHistory and currentBitmap, or from the intent the activity started.
 */
package com.solvalor.newpiceditorrepo.ui.edit;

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
import android.graphics.Paint;

import beauty.shop.sweet.snap.camera.R;

import com.solvalor.newpiceditorrepo.ui.share.ShareActivity;

import app.host.Screen;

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
public class EditActivityTest {

    @Test
    public void rotateRightThenDone_pushesTheTurnedPhotoAndUndoBringsBackTheOriginal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 300x200, red left half
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // 300x200 white with red over x 0 to 149, so the result shows which way the photo turned.
        new Canvas(photo).drawRect(0, 0, 150, 200, red);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openRotate();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.btnRight).performClick();
        // the bound buttons ignore a second click until the main looper ran
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();

        // turned clockwise: 200x300 with the red half on top
        assertEquals(2, activity.editHistory.size());
        assertEquals(200, activity.currentBitmap.getWidth());
        assertEquals(300, activity.currentBitmap.getHeight());
        // (50,50) lies in the top half and (50,250) in the bottom. A counter-clockwise turn would
        // put the red at the bottom and fail both checks.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(50, 50));
        assertEquals(Color.WHITE, activity.currentBitmap.getPixel(50, 250));

        // Undo and redo are checked without idling the looper, so they must take effect
        // synchronously on the click.
        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(300, activity.currentBitmap.getWidth());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(50, 50));

        activity.findViewById(R.id.btnRedo).performClick();
        assertEquals(200, activity.currentBitmap.getWidth());
        assertEquals(Color.WHITE, activity.currentBitmap.getPixel(50, 250));
    }

    @Test
    public void beautyResult_isPushed() throws Exception {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("path", Screen.png("plain.png", 200, 100, Color.WHITE).getPath())).setup().get();
        Bitmap beauty = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        beauty.eraseColor(Color.BLUE);
        try (FileOutputStream out = activity.openFileOutput("bitmap_beauty.png", 0)) {
            beauty.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Calls onActivityResult directly with request code 88 and the file name under
        // "Result_Image_URI". The 30x40 blue image written above must become the current bitmap
        // and a second history entry.
        activity.onActivityResult(88, Activity.RESULT_OK, new Intent().putExtra("Result_Image_URI", "bitmap_beauty.png"));

        assertEquals(2, activity.editHistory.size());
        assertEquals(30, activity.currentBitmap.getWidth());
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(15, 20));
    }

    @Test
    public void save_writesThePngAndOpensTheShareScreenWithIt() throws Exception {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("path", Screen.png("plain.png", 200, 100, Color.GREEN).getPath())).setup().get();

        activity.findViewById(R.id.buttonSave).performClick();
        Intent share = null;
        // Saving finishes asynchronously. The loop polls for a started activity for up to 1000 ×
        // 20 ms = 20 s, draining the main looper each time.
        for (int i = 0; i < 1000 && share == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            share = shadowOf(activity).getNextStartedActivity();
        }

        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // the share screen's "edit more" reopens home only for a photo saved by the editor
        assertEquals(1, share.getIntExtra("fromAct", -1));
        // "KEY_CHOOSE" carries the saved file's path, which is decoded to check its size and
        // colour.
        Bitmap saved = BitmapFactory.decodeFile(share.getStringExtra("KEY_CHOOSE"));
        assertEquals(200, saved.getWidth());
        assertEquals(Color.GREEN, saved.getPixel(10, 10));
        assertTrue(activity.isFinishing());
    }
}
