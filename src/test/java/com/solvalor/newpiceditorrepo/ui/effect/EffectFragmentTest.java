package com.solvalor.newpiceditorrepo.ui.effect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectFragmentTest {

    @Test
    public void glitchDone_pushesTheRgbSplitPhoto() throws Exception {
        // A white stripe from x = 250 to 350 on black.
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(250, 0, 350, 400, white);
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // 2045 opens the effect screen on its glitch menu, whose first effect is the RGB split.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 2045);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EffectFragment effect = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");
        assertEquals(5, effect.mode);
        effect.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The slider starts at 25: red moves 25 px left, blue 25 px right.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        assertEquals(Color.RED, pushed.getPixel(235, 200));
        assertEquals(Color.WHITE, pushed.getPixel(300, 200));
        assertEquals(Color.BLUE, pushed.getPixel(365, 200));
        assertEquals(Color.BLACK, pushed.getPixel(450, 200));
    }

    @Test
    public void artLookupDone_pushesWhatTheGpuRendererHandsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // 2044 opens the art menu; item 6 is the lookup filter with its lookup_amatorka image.
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", file.getPath()).putExtra("request", 2044);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        EffectFragment effect = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");
        assertEquals(4, effect.mode);
        effect.filterAdapter.itemClickListener.onMenuItemClick(6);
        effect.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The GPU stand-in hands the photo through; Done pushes it, masked by the opaque original.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        assertEquals(2, activity.editHistory.size());
        assertEquals(Color.rgb(30, 120, 200), pushed.getPixel(150, 100));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("effectFragment"));
    }
}
