/*
 * Checks that RotateGestureDetector reports to its listener the angle turned since the second
 * finger went down. It uses synthetic two-pointer events in which the first finger stays at the
 * origin, so each sample's direction is that of the second finger.
 */
package app.sticker.editor;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RotateGestureDetectorTest {

    /**
     * Pointer 0 stays at (0, 0) and pointer 1 is placed at (x1, y1). Event and down times are both
     * 0.
     */
    static MotionEvent twoFingers(int action, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[1].x = x1;
        coords[1].y = y1;
        // Two pointers, with meta and button state 0, precisions of 1, and device, edge flags,
        // source and flags all 0.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void angleIsTheTurnSinceTheSecondFingerWentDown() {
        // A one-element array lets the lambda record the last reported angle.
        final float[] reported = new float[1];
        RotateGestureDetector detector = new RotateGestureDetector(d -> reported[0] = d.angle);
        // Pointer index 1, shifted into the action bits, marks the second finger going down at
        // (100, 0), which is 0 degrees from the first.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 0));
        // (100, 100) points 45 degrees downward on the screen, where y grows downward.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 100, 100));
        // (0, 100) points straight down, a quarter turn from the start.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 100));
        // A quarter turn clockwise on the screen, counted from the start: the screens rotate their
        // matrix by (previous - angle), that is clockwise.
        assertEquals(-90f, reported[0], 0.01f);
    }
}
