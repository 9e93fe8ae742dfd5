/*
 * Robolectric tests for the enhance screen that EditActivity opens, where one slider edits either
 * enhance or saturation depending on the selected button. They check that each mode keeps its own
 * value, that the slider shows the stored value again when you switch back, and that Done adds the
 * filtered photo to the activity's history.
 */
package com.solvalor.newpiceditorrepo.ui.enhance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import app.host.Screen;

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

/**
 * Native graphics mode gives real pixel data for getPixel, and the fixed 360x640dp xhdpi screen
 * gives the slider a fixed size for the drag test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnhanceFragmentTest {

    @Test
    public void oneSliderKeepsBothValuesAndDonePushesTheFilteredPhoto() throws Exception {
        // A solid red 300x200 PNG in the app files directory is handed to EditActivity through the
        // "path" extra.
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openEnhance();
        // Runs pending main-thread work, such as the fragment transaction, so the tag lookup finds
        // the fragment.
        ShadowLooper.idleMainLooper();
        EnhanceFragment fragment = (EnhanceFragment) activity.getSupportFragmentManager().findFragmentByTag("enhanceFragment");
        fragment.sbEnhance.setProgress(70);
        fragment.btnSaturation.performClick();
        ShadowLooper.idleMainLooper();
        fragment.sbEnhance.setProgress(20);
        // 70 was set in enhance mode and 20 after switching to saturation, so each mode must have
        // stored its own value.
        assertEquals(70, fragment.enhanceProgress);
        assertEquals(20, fragment.saturationProgress);
        // the live preview is filtered from the copy EditActivity hands over
        assertNotNull(fragment.preImage.getDrawable());
        fragment.buttonDone.performClick();
        ShadowLooper.idleMainLooper();

        // After one Done, the test expects two history entries, the 300 px width kept, and the
        // centre pixel still exactly red.
        assertEquals(2, activity.editHistory.size());
        assertEquals(300, activity.currentBitmap.getWidth());
        assertEquals(Color.RED, activity.currentBitmap.getPixel(150, 100));
    }

    @Test
    public void saturationAbove80_survivesAVisitToEnhance() throws Exception {
        EditActivity activity = Screen.open(0, Color.RED);
        activity.openEnhance();
        Screen.settle();
        EnhanceFragment fragment = (EnhanceFragment) activity.getSupportFragmentManager().findFragmentByTag("enhanceFragment");
        Screen.tap(fragment.btnSaturation);
        // the slider dragged to its right end: saturation 100
        int[] at = new int[2];
        fragment.sbEnhance.getLocationInWindow(at);
        float y = at[1] + fragment.sbEnhance.getHeight() / 2f;
        // The start point is the slider's centre in window coordinates, and a full slider width of
        // travel from there goes past the right end.
        Screen.drag(activity, at[0] + fragment.sbEnhance.getWidth() / 2f, y, fragment.sbEnhance.getWidth(), 0);
        assertEquals(100, fragment.saturationProgress);

        Screen.tap(fragment.btnEnhance);
        Screen.tap(fragment.btnSaturation);

        // A round trip through enhance mode must bring back 100 both in the stored field and on
        // the slider itself.
        assertEquals(100, fragment.saturationProgress);
        assertEquals(100, fragment.sbEnhance.getProgress());
    }
}
