package app.blur;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The glitch screen's RGB split (mode 0), taken as the effect screen's Done takes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEffectViewTest {

    @Test
    public void rgbSplitMovesRedLeftAndBlueRight() {
        // A white stripe from x = 40 to 60 on black.
        Bitmap photo = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLACK);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        canvas.drawRect(40, 0, 60, 50, white);

        ImageEffectView view = new ImageEffectView(RuntimeEnvironment.getApplication(), photo);
        view.setMode(0);
        view.setTranslateValues(10);
        Bitmap result = view.getResultBitmap();

        // Red moves 10 px left, blue 10 px right, green stays.
        assertEquals(Color.RED, result.getPixel(34, 25));
        assertEquals(Color.YELLOW, result.getPixel(45, 25));
        assertEquals(Color.CYAN, result.getPixel(55, 25));
        assertEquals(Color.BLUE, result.getPixel(64, 25));
        assertEquals(Color.BLACK, result.getPixel(75, 25));
    }
}
