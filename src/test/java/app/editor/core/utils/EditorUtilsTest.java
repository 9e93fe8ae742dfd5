/*
 * Covers three helpers. It checks BitmapTask's callback order and the file it writes,
 * FileUtils.getPath for content and file URIs, and MemoryUtils' free-memory figure. A stub content
 * provider stands behind the picked image.
 */
package app.editor.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorUtilsTest {

    @Test
    public void bitmapTaskWritesTheTempFileThenCallsBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final String[] calls = {""};
        BitmapTask task = new BitmapTask(context) {
            @Override
            public void onStartSaving() {
                calls[0] += "start ";
            }

            @Override
            public void onSaved() {
                calls[0] += "saved";
            }
        };
        task.execute(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        // Blocks until the background save finishes; idling the main looper then runs the
        // callbacks posted there, so the start-then-saved order is checked after both.
        task.future.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("start saved", calls[0]);
        // The task writes to a file named temp in the app's files directory; decoding it back
        // checks that the 40x20 size was kept.
        Bitmap written = BitmapFactory.decodeFile(new File(context.getFilesDir(), "temp").getPath());
        assertEquals(40, written.getWidth());
        assertEquals(20, written.getHeight());
    }

    /**
     * Answers every query with one row holding a fixed path, in the columns the caller's
     * projection names; every other operation does nothing.
     */
    public static class PickerProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/photo.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void pathOfAPickedUriAndFreeMemory() {
        Context context = RuntimeEnvironment.getApplication();
        // Registers the provider under the authority picker, so content URIs with that authority
        // reach its query.
        Robolectric.setupContentProvider(PickerProvider.class, "picker");
        assertEquals("/sdcard/DCIM/photo.jpg", FileUtils.getPath(context, Uri.parse("content://picker/images/7")));
        // A file URI resolves to its own path without any query.
        assertEquals("/data/pic.png", FileUtils.getPath(context, Uri.parse("file:///data/pic.png")));
        long free = MemoryUtils.getAvailableMemory();
        // Free memory must be positive and no more than the heap limit.
        assertTrue(free > 0 && free <= Runtime.getRuntime().maxMemory());
    }
}
