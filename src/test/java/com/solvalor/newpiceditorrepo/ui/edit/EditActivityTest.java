package com.solvalor.newpiceditorrepo.ui.edit;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import beauty.shop.sweet.snap.camera.R;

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
        // 200x100, red left half
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(photo).drawRect(0, 0, 100, 100, red);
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

        // turned clockwise: 100x200 with the red half on top
        assertEquals(2, activity.editHistory.size());
        assertEquals(100, activity.currentBitmap.getWidth());
        assertEquals(200, activity.currentBitmap.getHeight());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(50, 50));
        assertEquals(Color.WHITE, activity.currentBitmap.getPixel(50, 150));

        activity.findViewById(R.id.btnUndo).performClick();
        assertEquals(200, activity.currentBitmap.getWidth());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(50, 50));
    }
}
