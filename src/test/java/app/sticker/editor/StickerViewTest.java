/*
 * Tests StickerView's touch handling on a 100x50 sticker placed at (100, 100) by a translate
 * matrix inside a FrameLayout. Dragging the body moves it, dragging the bottom-right handle scales
 * and turns it about its centre, and flip mirrors it. Touching selects one sticker among siblings,
 * and the top-left handle removes the sticker and reports its exit. Results are checked by mapping
 * sticker-local points through getStickerData().matrix.
 */
package app.sticker.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {
    Context context = RuntimeEnvironment.getApplication();
    /**
     * One 20x20 bitmap serves as both handle icons.
     */
    Bitmap icon = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);

    /** A 100x50 sticker whose top left lies at (100, 100). */
    StickerView addSticker(FrameLayout parent) {
        StickerView sticker = new StickerView(context, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888),
                null, icon, icon, "", null);
        Matrix matrix = new Matrix();
        matrix.setTranslate(100, 100);
        sticker.setMatix(matrix);
        // The selection listener is built on the parent, which lets touching one sticker deselect
        // its siblings.
        sticker.setTextAndStickerSelectedListner(new TextAndStickerSelectedListener(parent));
        parent.addView(sticker);
        return sticker;
    }

    static void touch(StickerView sticker, int action, float x, float y) {
        // Times of 0, sent straight to onTouchEvent with no window dispatch.
        sticker.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void assertMaps(StickerView sticker, float x, float y, float screenX, float screenY) {
        float[] point = {x, y};
        // Maps the sticker-local point in place and compares it with the expected screen point
        // within 0.01.
        sticker.getStickerData().matrix.mapPoints(point);
        assertEquals(screenX, point[0], 0.01f);
        assertEquals(screenY, point[1], 0.01f);
    }

    @Test
    public void dragMovesAndZoomHandleScalesAndTurnsAboutTheCentre() {
        StickerView sticker = addSticker(new FrameLayout(context));
        touch(sticker, MotionEvent.ACTION_DOWN, 120, 110);
        // Down at (120, 110) inside the sticker, then a move by (30, 20), so the top left goes
        // from (100, 100) to (130, 120).
        touch(sticker, MotionEvent.ACTION_MOVE, 150, 130);
        touch(sticker, MotionEvent.ACTION_UP, 150, 130);
        assertTrue(sticker.isDecorateSelected());
        assertMaps(sticker, 0, 0, 130, 120);

        // The zoom handle sits on the bottom right corner (230, 170); the centre is (180, 145).
        // Dragging it to twice the distance, turned a quarter clockwise, doubles and turns the sticker.
        touch(sticker, MotionEvent.ACTION_DOWN, 230, 170);
        // The centre-to-corner vector was (50, 25), and (130, 245) gives (-50, 100). That is the
        // old vector turned 90 degrees clockwise with y downward, then doubled in length.
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 245);
        touch(sticker, MotionEvent.ACTION_UP, 130, 245);
        // The bottom-right corner now sits exactly where the handle was released.
        assertMaps(sticker, 100, 50, 130, 245);
        // The centre (50, 25) stays at (180, 145), so scaling and turning happened about it.
        assertMaps(sticker, 50, 25, 180, 145);

        sticker.flip(true);
        // The local bottom-left now lands where the bottom-right was, so flip(true) mirrors across
        // the vertical axis through the centre.
        assertMaps(sticker, 0, 50, 130, 245);
    }

    @Test
    public void touchSelectsOnlyOneAndTheDeleteHandleRemovesIt() {
        FrameLayout parent = new FrameLayout(context);
        StickerView first = addSticker(parent);
        StickerView second = addSticker(parent);
        // Collects the stickers that report leaving edit mode.
        final List<StickerView> exited = new ArrayList<>();
        second.setStickerViewEditModeListener(new StickerView.StickerViewEditModeListener() {
            @Override
            public void onEditModeEntered(StickerView stickerView) {
            }

            @Override
            public void onEditModeExited(StickerView stickerView) {
                exited.add(stickerView);
            }

            @Override
            public void onDuplicate(Bitmap bitmap, Matrix matrix) {
            }
        });
        touch(first, MotionEvent.ACTION_DOWN, 120, 110);
        // Both stickers are touched at the same point. Afterwards only the one touched last stays
        // selected.
        touch(second, MotionEvent.ACTION_DOWN, 120, 110);
        assertFalse(first.isDecorateSelected());
        assertTrue(second.isDecorateSelected());

        // The delete handle sits on the top left corner.
        touch(second, MotionEvent.ACTION_DOWN, 100, 100);
        touch(second, MotionEvent.ACTION_UP, 100, 100);
        // Only the first sticker remains, and the second was reported as exiting edit mode.
        assertEquals(1, parent.getChildCount());
        assertSame(first, parent.getChildAt(0));
        assertSame(second, exited.get(0));
    }
}
