/*
 * Robolectric tests for EraserFragment used as a panel on the back stack. Its bitmaps, matrix and
 * listener are set as fields before it is committed. Strokes reach its EraserView as real touch
 * events. Done must hand exactly one path and paint to the listener and close the panel, while
 * Cancel closes it without calling the listener.
 */
package app.eraser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.host.Screen;

import beauty.shop.sweet.snap.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserFragmentTest {

    @Test
    public void done_handsBackTheWipedStrokeAndClosesThePanel() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap mask = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Opaque red makes a cleared pixel easy to tell from an untouched one.
        mask.eraseColor(Color.RED);
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale(2, 2);
        List<Path> paths = new ArrayList<>();
        List<Paint> paints = new ArrayList<>();
        EraserFragment fragment = new EraserFragment();
        fragment.maskBitmap = mask;
        fragment.sourceBitmap = source;
        fragment.matrix = matrix;
        // Records what Done hands back, so the test can replay the stroke itself.
        fragment.listener = (path, paint) -> {
            paths.add(path);
            paints.add(paint);
        };
        // opened as the editor's showFragment opens it, on the back stack
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();

        // a horizontal stroke across the middle of the view, which shows the bitmaps at scale 2
        touch(fragment.eraserView, MotionEvent.ACTION_DOWN, 20, 100);
        touch(fragment.eraserView, MotionEvent.ACTION_MOVE, 200, 100);
        touch(fragment.eraserView, MotionEvent.ACTION_UP, 380, 100);
        fragment.rootView.findViewById(R.id.buttonDone).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();

        assertEquals(1, paths.size());
        Bitmap wiped = mask.copy(Bitmap.Config.ARGB_8888, true);
        // Replaying the returned path with the returned paint on a copy of the mask shows what the
        // stroke wipes, without depending on whether the fragment changed the mask.
        new Canvas(wiped).drawPath(paths.get(0), paints.get(0));
        // the stroke runs along y = 50 in bitmap pixels from x = 10 to 190
        assertEquals(Color.TRANSPARENT, wiped.getPixel(100, 50));
        // x = 15 lies between the down point at 10 and the first move at 100, so the path starts
        // at the down point rather than at the first move.
        assertEquals(Color.TRANSPARENT, wiped.getPixel(15, 50));
        // 45 px above the stroke stays red, so the brush is narrower than 90 bitmap px.
        assertEquals(Color.RED, wiped.getPixel(100, 5));
        // The panel removed itself, leaving nothing in the content container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    @Test
    public void cancel_closesThePanelWithoutHandingBackTheStroke() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bitmap mask = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        List<Path> paths = new ArrayList<>();
        EraserFragment fragment = new EraserFragment();
        fragment.maskBitmap = mask;
        // One bitmap serves as both mask and source, and no matrix is set.
        fragment.sourceBitmap = mask;
        fragment.listener = (path, paint) -> paths.add(path);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit();
        Screen.settle();

        touch(fragment.eraserView, MotionEvent.ACTION_DOWN, 20, 50);
        touch(fragment.eraserView, MotionEvent.ACTION_UP, 180, 50);
        Screen.tap(fragment.rootView.findViewById(R.id.buttonCancel));

        // The listener was never called.
        assertEquals(0, paths.size());
        assertNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    private static void touch(EraserView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, with no meta state; dispatchTouchEvent runs the
        // view's whole touch handling as a real finger would.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Returns the event to the shared pool once it has been dispatched.
        event.recycle();
    }
}
