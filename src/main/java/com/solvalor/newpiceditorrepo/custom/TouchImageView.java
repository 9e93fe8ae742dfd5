/*
 * Zooms and pans an image view through a separate zoomMatrix that applyZoom lays over the matrix
 * fitting the drawable to the view. The scale detector feeds pinch steps into zoomMatrix around
 * the fingers and one-finger moves add translations; scale tracks the total zoom so it can be held
 * between 1x and 4x.
 */
package com.solvalor.newpiceditorrepo.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with two fingers (1x to 4x around the fingers) and pans with one.
 */
public class TouchImageView extends AppCompatImageView {
    public final Matrix zoomMatrix = new Matrix();
    public float scale = 1f;
    public float lastX, lastY;
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // factor is the step that brings scale to the clamped target: at 3.5x a pinch of
                // 1.5 would give 5.25x, so the target is 4x and factor is 4 / 3.5.
                float factor = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyZoom();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyZoom();
        }
        // When the first pointer lifts, the remaining finger is index 1 in that event, so reading
        // it avoids a jump on the next pan.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }

    public void applyZoom() {
        // Back at exactly 1x any pan is dropped, so the picture returns to its fitted place.
        if (scale == 1f) {
            zoomMatrix.reset();
        }
        setScaleType(ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        if (getDrawable() != null) {
            // the fitted picture, then the zoom on top of it
            matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.postConcat(zoomMatrix);
        setImageMatrix(matrix);
    }
}
