package com.solvalor.newpiceditorrepo.ui.mask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
        shadowOf(Looper.getMainLooper()).idle();
        MaskFragment mask = (MaskFragment) activity.getSupportFragmentManager().findFragmentByTag("maskFragment");

        // Light leak 1 glows pink (255, 60, 160) at its left edge and fades out to the right;
        // over black, SCREEN leaves exactly the leak.
        mask.overlayAdapter.clickListener.onFilterClick(1);
        mask.maskTask.future.get();
        shadowOf(Looper.getMainLooper()).idle();
        mask.buttonDone.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        int left = pushed.getPixel(5, 200);
        int right = pushed.getPixel(595, 200);
        assertEquals(255, Color.red(left), 3);
        assertEquals(60, Color.green(left), 3);
        assertEquals(160, Color.blue(left), 3);
        assertTrue(Color.red(right) < 10);
    }
}
