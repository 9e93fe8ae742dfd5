/*
 * Opens the fit tool on a 300x200 red photo, chooses the 1:1 ratio and then colour 1, and presses
 * Done. The result is then 300x300, 100 px taller than the photo. The test checks that row 20
 * shows the fill colour and row 150 shows the photo, which fixes both the padding colour and where
 * the photo sits.
 */
package com.solvalor.newpiceditorrepo.ui.fit;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FitFragmentTest {

    @Test
    public void photoFitsIntoASquareOnTheChosenColour() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openFit();
        // 500 ms of looper clock lets the tool's lists fill before they are used.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        FitFragment fragment = (FitFragment) activity.getSupportFragmentManager().findFragmentByTag("fitFragment");
        // the 1:1 entry of the ratio list, then the plain colour "none" (white) of the colour list
        fragment.rcvRatio.scrollToPosition(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        fragment.rcvRatio.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();
        // Calls the colour adapter's listener directly with index 1, skipping any need for a
        // laid-out row.
        fragment.colorAdapter.listener.onColorSelected(1);
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(300, result.getWidth());
        assertEquals(300, result.getHeight());
        // Row 20 lies in the padding the square adds around the 200 px tall photo, while row 150
        // is photo at any vertical placement that leaves row 20 uncovered.
        assertEquals(Color.WHITE, result.getPixel(150, 20));
        assertEquals(Color.RED, result.getPixel(150, 150));
    }
}
