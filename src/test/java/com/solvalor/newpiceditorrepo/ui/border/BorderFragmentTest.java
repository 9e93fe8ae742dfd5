/*
 * Checks two frame tools opened from EditActivity on a 200x100 blue photo. The outer-border
 * fragment grows the picture by its outer width on every side and fills that margin with red. The
 * bitmap-border tool's Next places the photo on a larger transparent square with a white outline
 * around it. Each apply must push exactly one bitmap onto editHistory.
 */
package com.solvalor.newpiceditorrepo.ui.border;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;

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
public class BorderFragmentTest {

    @Test
    public void outerWidthThenApply_pushesThePhotoFramedInTheOuterColour() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        // Opens the border fragment, and idling the looper commits it, so borderFragment and its
        // slider exist.
        activity.openBorder();
        ShadowLooper.idleMainLooper();
        // half the widest outer border: a tenth of the shorter side, 10 px
        activity.borderFragment.skbOuter.setProgress(50);
        activity.findViewById(R.id.buttonApply).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        // With 10 px on each side: 200 + 2 * 10 = 220 wide and 100 + 2 * 10 = 120 high.
        assertEquals(220, activity.currentBitmap.getWidth());
        assertEquals(120, activity.currentBitmap.getHeight());
        // x = 5 lies inside the left 10 px margin, while x = 15 is already inside the blue photo.
        assertEquals(Color.RED, activity.currentBitmap.getPixel(5, 60));
        assertEquals(Color.BLUE, activity.currentBitmap.getPixel(15, 60));
    }

    @Test
    public void borderBitmapNext_pushesThePaddedPhotoWithAnOutline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", file.getPath())).setup().get();

        activity.openBorderBitmap();
        ShadowLooper.idleMainLooper();
        // Next is pressed without touching any control, so the defaults produce the layout checked
        // below.
        activity.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();

        // 512x256 at (65, 193) on 642x642, a 14 px white outline (slider 35) around it
        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        assertEquals(642, result.getWidth());
        assertEquals(Color.BLUE, result.getPixel(321, 321));
        // The outline starts 14 px before the photo: 65 - 14 = 51 up to 64 across and 193 - 14 =
        // 179 up to 192 down, so x = 58 and y = 186 fall inside it.
        assertEquals(Color.WHITE, result.getPixel(58, 321));
        assertEquals(Color.WHITE, result.getPixel(321, 186));
        // x = 40 lies left of the outline, which starts at 51, so the padding stays transparent.
        assertEquals(0, Color.alpha(result.getPixel(40, 321)));
    }
}
