package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import beauty.shop.sweet.snap.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Colour splash: the photo turns grey, the brush brings the colour back, save hands it over. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurEraserFragmentTest {

    @Test
    public void brushBringsColourBackOntoGreyCopy() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();

        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 40));
        final Bitmap[] result = new Bitmap[1];
        BlurEraserFragment fragment = new BlurEraserFragment();
        Bundle args = new Bundle();
        args.putString("mode", "colorSplash");
        fragment.setArguments(args);
        fragment.sourceBitmap = photo;
        fragment.listener = new BlurEraserFragment.FragmentListener() {
            @Override
            public void onResult(Bitmap bitmap) {
                result[0] = bitmap;
            }

            @Override
            public void onClose(boolean onBackPressed) {
            }
        };
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // A horizontal stroke across the middle of the (screen-wide) photo.
        BlurEraseView view = fragment.blurEraseView;
        int y = view.sourceBitmap.getHeight() / 2;
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        touch(view, MotionEvent.ACTION_MOVE, 150, y);
        touch(view, MotionEvent.ACTION_UP, 280, y);
        fragment.btnSave.performClick();

        assertNotNull(result[0]);
        int stroked = result[0].getPixel(150, y);
        int untouched = result[0].getPixel(150, 5);
        assertEquals(200, Color.red(stroked), 2);
        assertEquals(40, Color.green(stroked), 2);
        assertEquals(Color.red(untouched), Color.green(untouched), 2);
        assertTrue(Color.red(untouched) < 150);
    }

    private static void touch(BlurEraseView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x + view.offsetX, y + view.offsetY, 0);
        view.onTouchEvent(event);
        event.recycle();
    }
}
