/*
 * Pins down the results the test expects from static calls on z under Robolectric with native
 * graphics. It covers a matrix and scale for a 400x200 bitmap in a 100x100 box, values at xhdpi
 * density, a confirm dialog's positive button, turning, copying and recycling bitmaps, file-name
 * checks, listing and deleting folders on external storage, a bitmap read from private files and
 * handed to a listener, and the active-network check.
 */
package e.v;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.listener.SlimEditListener;
import app.ratio.CreationItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class zTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void fitMatrixCentresTheBitmapAndScaleAndSizesFollow() {
        // For example, the 400x200 bitmap is expected to fit the 100x100 box at 100/400 = 0.25,
        // which makes it 100x50. Centring it vertically leaves (100 - 50) / 2 = 25 above, so the
        // corners map to (0, 25) and (100, 75).
        Matrix matrix = z.a(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, 100);
        float[] corners = {0, 0, 400, 200};
        matrix.mapPoints(corners);
        assertEquals(0f, corners[0], 0.001f);
        assertEquals(25f, corners[1], 0.001f);
        assertEquals(100f, corners[2], 0.001f);
        assertEquals(75f, corners[3], 0.001f);
        // A 90° turn moves the 0.25 out of the MSCALE_X entry, which becomes cos 90° = 0, into the
        // skew entries. The expected 0.25 therefore checks that the scale is still read correctly
        // after a rotation.
        matrix.postRotate(90);
        assertEquals(0.25f, z.a(matrix), 0.001f);
        Context context = RuntimeEnvironment.getApplication();
        // Under the xhdpi qualifier the density is 2. The expected results are the given values
        // times 2: 1280 gives 2560, and 800 gives 1600.
        assertEquals(2560, z.a(context, 1280f));
        assertEquals(1600, z.a(context, 1, 800));
    }

    @Test
    public void confirmDialogButtonRunsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the click, because a lambda can only capture
        // effectively final locals.
        final boolean[] ran = {false};
        z.a(activity, null, "Discard?", "Discard", true, true, (DialogInterface dialog, int which) -> ran[0] = true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted on the main looper before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran[0]);
        // only the editor takes a tool's result
        assertFalse(z.a(activity));
    }

    @Test
    public void bitmapsAreTurnedCopiedAndRecycled() {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        Bitmap turned = z.b(bitmap, 90);
        // Turning a 400x200 bitmap by 90° is expected to swap its sides, giving 200x400.
        assertEquals(200, turned.getWidth());
        assertEquals(400, turned.getHeight());
        Bitmap copy = z.b(bitmap);
        assertNotSame(bitmap, copy);
        // The copy must be a distinct bitmap object that can be drawn on.
        assertTrue(copy.isMutable());
        z.a(bitmap);
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void filesAreNamedListedAndDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only the part after the last dot is expected, in lower case.
        assertEquals("jpg", z.d("a.b.JPG"));
        assertTrue(z.f("sticker.png"));
        assertFalse(z.f("notes.txt"));

        File folder = new File(Environment.getExternalStorageDirectory(), "Saved");
        folder.mkdirs();
        File image = new File(folder, "1.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file that is not an image, placed next to the PNG, so the listing is expected to keep
        // only the PNG.
        new File(folder, "notes.txt").createNewFile();
        List<CreationItem> items = z.a(context, "Saved");
        assertEquals(1, items.size());
        assertEquals(image.getAbsolutePath(), items.get(0).path);

        File stickers = z.a(context, "/s/", "");
        assertTrue(stickers.isDirectory());
        // The file is only named by this call. The test creates its folder and the file itself,
        // then expects deleting the "pack" folder to remove that folder with its contents.
        File file = z.a("x.png", context, "/s/", "pack");
        file.getParentFile().mkdirs();
        file.createNewFile();
        z.b(new File(stickers, "pack").getAbsolutePath());
        assertFalse(file.getParentFile().exists());
    }

    @Test
    public void historyStepIsLoadedAndHandedBackOnTheMainThread() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (FileOutputStream out = context.openFileOutput("main_2.png", Context.MODE_PRIVATE)) {
            Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Slot 3 records the thread the callback ran on, and it doubles as the signal that the
        // callback has run.
        final Object[] got = new Object[4];
        SlimEditListener listener = (bitmap, from, to) -> {
            got[0] = bitmap;
            got[1] = from;
            got[2] = to;
            got[3] = Thread.currentThread();
        };
        z.a(1, 2, "main_2.png", listener, context);
        // Polls for up to 2000 × 10 ms = 20 s. The main looper is run each time so that a callback
        // posted from another thread gets executed on it.
        for (int i = 0; i < 2000 && got[3] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(30, ((Bitmap) got[0]).getWidth());
        assertEquals(1, got[1]);
        assertEquals(2, got[2]);
        // The callback is expected on the test's own thread, which Robolectric uses as the main
        // looper's thread.
        assertEquals(Thread.currentThread(), got[3]);
    }

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow ConnectivityManager reports a connected active network by default.
        // Clearing it is expected to make the check return false.
        assertTrue(z.a(context));
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(z.a(context));
    }
}
