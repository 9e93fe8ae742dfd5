/*
 * Tracks the angle of the line between the first two pointers. Each move reports the change since
 * the previous move to the listener, then stores the current angle as the new base. A gesture
 * starts when the second finger lands. Any pointer going up ends it until another second-finger
 * down.
 */
package app.blur;

import android.view.MotionEvent;

/**
 * Two-finger rotation reported step by step: angle is the turn since the previous event, in
 * degrees, positive for a clockwise turn on the screen (the direction of Matrix.postRotate).
 */
public class RotationGestureDetector {
    public float angle;
    public float lastAngle;
    public boolean inProgress;
    public RotationListener listener;

    public RotationGestureDetector(RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Only the move from one to two fingers starts a gesture; a third finger does
                    // not reset the base angle.
                    lastAngle = lineAngle(event);
                    angle = 0f;
                    inProgress = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    float current = lineAngle(event);
                    angle = current - lastAngle;
                    // Wraps the step into the range (-180, 180] so crossing the atan2 seam does
                    // not look like a near-full turn. For example, with lastAngle 170 and current
                    // -170 the raw step is -340, and adding 360 gives 20.
                    if (angle > 180f) {
                        angle -= 360f;
                    } else if (angle <= -180f) {
                        angle += 360f;
                    }
                    lastAngle = current;
                    if (listener != null) {
                        listener.onRotate(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lifted pointer stops reporting, even if two or more fingers remain down.
                inProgress = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** The angle in degrees of the line from the first to the second pointer. */
    public static float lineAngle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    public static class RotationListener {
        public boolean onRotate(RotationGestureDetector detector) {
            // The default does nothing and returns false; subclasses override it to apply angle.
            return false;
        }
    }
}
