package com.solvalor.newpiceditorrepo.ui.sticker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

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
import java.util.concurrent.TimeUnit;

import app.model.FrameItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StickerFragmentTest {

    @Test
    public void tappedStickerLiesInTheMiddleOfThePushedPhoto() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = png(context, "photo.png", 300, 200, Color.RED);
        File sticker = png(context, "sticker.png", 40, 40, Color.BLUE);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", photo.getPath())).setup().get();

        activity.openStickerTool();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        StickerFragment fragment = (StickerFragment) activity.getSupportFragmentManager().findFragmentByTag("stickerFragment");
        fragment.loadFrame(new FrameItem(sticker.getPath(), null, "sticker", "pack"), 0);
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(300, result.getWidth());
        assertEquals(Color.BLUE, result.getPixel(150, 100));
        assertEquals(Color.RED, result.getPixel(5, 5));
    }

    public static File png(Context context, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
