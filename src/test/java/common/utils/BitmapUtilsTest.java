/*
 * Checks the downscaling by halving in BitmapUtils.decodeFile, using a blank 400x200 PNG in a
 * JUnit temporary folder.
 */
package common.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void decodeFileHalvesUntilTheLongerSideFits() throws Exception {
        File file = folder.newFile("big.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // With a limit of 150, 400 halves to 200, which is still too big, then to 100, which fits.
        // The height follows as 50.
        Bitmap bitmap = BitmapUtils.decodeFile(file.getPath(), 150);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
        // A limit equal to the longer side decodes the image at full size, so an exact fit counts
        // as fitting.
        assertEquals(400, BitmapUtils.decodeFile(file.getPath(), 400).getWidth());
    }
}
