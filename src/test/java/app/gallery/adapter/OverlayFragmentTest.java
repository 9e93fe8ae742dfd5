/*
 * Robolectric tests for the overlay tool of EditActivity on a black 600x400 photo. A red photo
 * picked from the gallery becomes a sticker at alpha 100. Saving flattens it into the photo and
 * pushes the result onto editHistory, and the tests check that pushed picture pixel by pixel. They
 * also cover save not moving the sticker, the eraser's Back and Done giving the sticker its
 * opacity back and removing the EraserView, and a second overlay starting from the saved photo.
 */
package app.gallery.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.solvalor.newpiceditorrepo.ui.edit.EditActivity;
import com.squareup.picasso.PicassoProvider;

import app.host.Screen;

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
public class OverlayFragmentTest {

    @Test
    public void pickedPhotoLiesOverThePhotoAndSaveRendersBoth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's manifest starts Picasso through this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        File photo = save(app, "photo.png", 600, 400, Color.BLACK);
        File picked = save(app, "picked.png", 100, 100, Color.RED);
        Intent intent = new Intent(app, EditActivity.class).putExtra("path", photo.getPath()).putExtra("request", 216);
        EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OverlayFragment overlay = (OverlayFragment) activity.getSupportFragmentManager().findFragmentByTag("overlayFragment");

        // The photo menu asks the gallery (8228); the picked photo comes back as a sticker at alpha 100.
        overlay.photoMenu.performClick();
        // The fragment starts the gallery for a result; the shadow hands back that captured
        // request with a file URI to the picked photo, as the gallery would.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(Looper.getMainLooper()).idle();
        overlay.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The sticker starts at 40% in the middle of the screen, a little below the photo's middle.
        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // Two entries: the photo the editor opened with and the one pushed by save.
        assertEquals(2, activity.editHistory.size());
        int middle = pushed.getPixel(300, 330);
        // Red at alpha 100 over black blends to about 255 * 100 / 255 = 100 in red, checked with a
        // tolerance of 2 for rounding; green stays 0 since neither colour has any.
        assertEquals(100, Color.red(middle), 2);
        assertEquals(0, Color.green(middle));
        // The corner lies outside the sticker and keeps the photo's black.
        assertEquals(Color.BLACK, pushed.getPixel(10, 10));
    }

    @Test
    public void save_leavesTheStickerWhereItIsOnScreen() throws Exception {
        OverlayFragment overlay = pickPhoto(editor(216));
        float[] before = new float[9];
        overlay.selectedSticker.getStickerData().matrix.getValues(before);

        Screen.tap(overlay.saveButton);

        float[] after = new float[9];
        overlay.selectedSticker.getStickerData().matrix.getValues(after);
        // Zero tolerance: save must not move, scale or rotate the sticker.
        assertArrayEquals(before, after, 0f);
    }

    @Test
    public void eraserBack_givesTheStickerBackItsOpacity() throws Exception {
        OverlayFragment overlay = pickPhoto(editor(216));
        Screen.tap(overlay.eraserMenu);
        Screen.tap(overlay.eraserBackButton);

        // The sticker is back at its full alpha of 100 after leaving the eraser.
        assertEquals(100, overlay.selectedSticker.getBitmapAlpha());
        // only the sticker is left, no EraserView
        assertEquals(1, overlay.stickerContainer.getChildCount());
    }

    @Test
    public void eraserTappedAgain_keepsTheOpenSession() throws Exception {
        OverlayFragment overlay = pickPhoto(editor(216));
        Screen.tap(overlay.eraserMenu);
        // A second tap on the eraser menu must not start a second session; a single Done then
        // closes the only one, so one child remains.
        Screen.tap(overlay.eraserMenu);
        Screen.tap(overlay.eraserDoneButton);

        assertEquals(100, overlay.selectedSticker.getBitmapAlpha());
        assertEquals(1, overlay.stickerContainer.getChildCount());
    }

    @Test
    public void saveWithTheEraserOpen_savesTheStickerAtItsOpacity() throws Exception {
        EditActivity activity = editor(216);
        OverlayFragment overlay = pickPhoto(activity);
        Screen.tap(overlay.eraserMenu);
        Screen.tap(overlay.saveButton);

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        assertEquals(2, activity.editHistory.size());
        // Red is still about 100, so the sticker is saved at alpha 100 even while the eraser is
        // open.
        assertEquals(100, Color.red(pushed.getPixel(300, 330)), 2);
    }

    @Test
    public void overlayOpenedAgain_startsFromTheCurrentPhoto() throws Exception {
        // Request 0 opens the editor without the overlay, so openOverlay is called by hand.
        EditActivity activity = editor(0);
        activity.openOverlay();
        Screen.settle();
        Screen.tap(pickPhoto(activity).saveButton);
        // The second overlay starts from the photo with the red sticker saved into it.
        activity.openOverlay();
        Screen.settle();
        Screen.tap(activity.overlayFragment.saveButton);

        Bitmap pushed = activity.editHistory.get(activity.editHistory.size() - 1);
        // Three entries: the opened photo and one per save.
        assertEquals(3, activity.editHistory.size());
        // The second save added no sticker, so red here can only come from the first save being
        // the base of the second overlay.
        assertEquals(100, Color.red(pushed.getPixel(300, 330)), 2);
    }

    /** The editor on a black 600x400 photo, opened with the given request (216 opens the overlay). */
    private static EditActivity editor(int request) throws Exception {
        // the app's manifest starts Picasso through this provider
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Screen.open(request, Color.BLACK);
    }

    /** A red 100x100 photo picked from the gallery into the open overlay: a selected sticker at alpha 100. */
    private static OverlayFragment pickPhoto(EditActivity activity) throws Exception {
        // Reuses the name picked.png, so an earlier file of that name is overwritten.
        File picked = save(RuntimeEnvironment.getApplication(), "picked.png", 100, 100, Color.RED);
        Screen.tap(activity.overlayFragment.photoMenu);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Screen.settle();
        return activity.overlayFragment;
    }

    /**
     * Writes a solid-colour PNG of the given size into the cache dir and returns the file; PNG is
     * lossless, so the pixels decode exactly.
     */
    private static File save(Application app, String name, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
