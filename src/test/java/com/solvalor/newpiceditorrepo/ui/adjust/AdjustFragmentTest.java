/*
 * Drives the adjust tool through EditActivity. A photo saved as PNG is loaded by path, the adjust
 * fragment is opened, one menu item's slider is dragged and Done is pressed. The dragged value
 * must land both in adjustValues and in the counter label. Done must push one new bitmap onto
 * editHistory that keeps the original's size and alpha, so the transparent half stays transparent.
 */
package com.solvalor.newpiceditorrepo.ui.adjust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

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
public class AdjustFragmentTest {

    @Test
    public void draggedContrastIsKeptAndDonePushesTheChainMaskedByTheOriginal() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 300x200: left half transparent, right half red
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 150; x < 300; x++) {
                photo.setPixel(x, y, Color.RED);
            }
        }
        // The photo reaches EditActivity only as a file path in the "path" extra, so it is written
        // out as a PNG first.
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openAdjust();
        // Runs the pending fragment transaction so the fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        AdjustFragment fragment = (AdjustFragment) activity.getSupportFragmentManager().findFragmentByTag("adjustFragment");
        // Selects menu item 1, whose slider value is stored at adjustValues[1].
        fragment.menuListener.onMenuItemClick(1);
        // Calls the listener directly, as if the user had dragged to 80 (fromUser is true).
        shadowOf(fragment.mSeekbar).getOnSeekBarChangeListener().onProgressChanged(fragment.mSeekbar, 80, true);
        assertEquals(80f, fragment.adjustValues[1], 0f);
        assertEquals("80", fragment.tvCount.getText().toString());
        fragment.buttonDone.performClick();
        ShadowLooper.idleMainLooper();

        // the GPU stand-in hands the image through: the photo comes back with its own alpha
        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(300, result.getWidth());
        // x = 50 lies in the transparent left half and x = 250 in the red right half.
        assertEquals(0, Color.alpha(result.getPixel(50, 100)));
        assertEquals(Color.RED, result.getPixel(250, 100));
    }
}
