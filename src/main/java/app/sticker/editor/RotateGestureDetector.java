/*
 * Tracks one rotation at a time from raw touch events and reports each change to the listener
 * during moves. The gesture starts only when the second finger lands. It ends on any finger
 * lifting and on cancel.
 */
package app.sticker.editor;

import android.view.MotionEvent;

/**
 * Two-finger rotation. angle is the turn since the second finger went down, in degrees within
 * (-180, 180]: the angle of the first finger line minus that of the current one, so a clockwise
 * turn on the screen gives a negative angle.
 */
public class RotateGestureDetector {
	public float angle;
	public float startAngle;
	public boolean inProgress;
	public RotateGestureListener listener;

	public RotateGestureDetector(RotateGestureListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				// Only the landing of the second finger starts a gesture. A third finger does not
				// reset startAngle.
				if (event.getPointerCount() == 2) {
					startAngle = lineAngle(event);
					angle = 0f;
					inProgress = true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (inProgress && event.getPointerCount() >= 2) {
					// With a start line at 10° and a current line at 40° (y grows downwards, so
					// this is a clockwise turn), angle = -30.
					angle = startAngle - lineAngle(event);
					// Wraps the difference into (-180, 180]. For example, a start of 170 and a
					// current line at -170 give 340, which becomes -20.
					if (angle > 180f) {
						angle -= 360f;
					} else if (angle <= -180f) {
						angle += 360f;
					}
					if (listener != null) {
						listener.onRotate(this);
					}
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Lifting any finger, even one of three, ends the gesture. Moves stay silent until
				// two fingers are down again.
				inProgress = false;
				break;
			default:
				break;
		}
		// Consumes every event, including those it ignores.
		return true;
	}

	/** The angle in degrees of the line from the first to the second pointer. */
	public static float lineAngle(MotionEvent event) {
		// Uses pointer indices 0 and 1, not pointer ids, so it measures whichever two pointers are
		// first in the event.
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	public interface RotateGestureListener {
		void onRotate(RotateGestureDetector detector);
	}
}
