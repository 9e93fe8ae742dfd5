/*
 * Robolectric test of adding a second photo over the edited one. It opens the gallery chooser
 * through openPhotoDetailsFromCamera and fills its selection lists by hand. It then moves on to
 * the photo fragment, turns the added photo once to the right with the rotate tool and clicks
 * Done. The test checks the rotated sticker bitmap's size, and that the pushed picture keeps the
 * 3:2 base with the blue photo near the middle and red in a corner.
 */
package com.solvalor.newpiceditorrepo.ui.photo.details;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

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

import app.gallery2.GalleryChooserFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddPhotoDetailsFragmentTest {

    @Test
    public void pickedPhotoLiesInTheMiddleOfThePushedPicture() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = save(context, "photo.png", 300, 200, Color.RED);
        File second = save(context, "second.png", 100, 50, Color.BLUE);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class,
                new Intent(context, EditActivity.class).putExtra("path", photo.getPath())).setup().get();

        activity.openPhotoDetailsFromCamera();
        ShadowLooper.idleMainLooper();
        GalleryChooserFragment gallery = (GalleryChooserFragment) activity.getSupportFragmentManager().findFragmentByTag("galleryFragment");
        // one image picked in the grid, then "next"
        gallery.selectedIds.add(1L);
        gallery.selectedPaths.add(second.getPath());
        gallery.selectedOrientations.add(0);
        gallery.nextButton.performClick();
        ShadowLooper.idleMainLooper();
        AddPhotoDetailsFragment fragment = (AddPhotoDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("photoFragment");
        // One selected path gives exactly one sticker bitmap.
        assertEquals(1, fragment.stickerBitmaps.size());
        // the selected photo turned by the rotate tool, which hands it back to its sticker
        fragment.btnRotate.performClick();
        ShadowLooper.idleMainLooper();
        View rotate = activity.getSupportFragmentManager().findFragmentByTag("rotateFragment").getView();
        rotate.findViewById(R.id.btnRight).performClick();
        ShadowLooper.idleMainLooper();
        rotate.findViewById(R.id.buttonDone).performClick();
        ShadowLooper.idleMainLooper();
        // A quarter turn swaps the sides: 100x50 becomes 50 wide and 100 high.
        assertEquals(50, fragment.selectedSticker.getSavedStickerBitmap().getWidth());
        assertEquals(100, fragment.selectedSticker.getSavedStickerBitmap().getHeight());
        fragment.buttonDone.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.editHistory.size());
        Bitmap result = activity.currentBitmap;
        // The base photo is 300x200, so the result's width must be 1.5 times its height, within 2
        // px.
        assertEquals(3 * result.getHeight() / 2f, result.getWidth(), 2);
        // A point 10 px left of and below the centre must be blue, so the added photo covers the
        // middle; (5,5) stays red from the base.
        assertEquals(Color.BLUE, result.getPixel(result.getWidth() / 2 - 10, result.getHeight() / 2 + 10));
        assertEquals(Color.RED, result.getPixel(5, 5));
    }

    /**
     * Writes a width x height PNG filled with color into the app's files directory under the given
     * name and returns that file; FileOutputStream overwrites any existing file of that name.
     */
    private static File save(Context context, String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
