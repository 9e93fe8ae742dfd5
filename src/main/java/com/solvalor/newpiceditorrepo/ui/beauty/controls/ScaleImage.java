/*
 * Displays a picture through an image matrix that starts fitted and centred inside the padding,
 * can be pinch-zoomed and panned, and never goes below that fit. One-finger touches become bitmap
 * coordinates through the inverse matrix and go to touchInterface, while a second finger ends the
 * stroke and starts a pinch. The matrix after a pinch is kept in savedState so refresh can restore
 * it; a new picture size clears it.
 */
package com.solvalor.newpiceditorrepo.ui.beauty.controls;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that fits its picture in the view, zooms and pans it with two fingers, and hands
 * one-finger touches to a TouchInterface in bitmap coordinates.
 */
public class ScaleImage extends AppCompatImageView {

    /**
     * Touch actions: 0 press, 1 move, 2 release. x and y are bitmap coordinates (-1, -1 when a
     * second finger cancels the stroke); scale is the zoom relative to the fitted picture.
     */
    public interface TouchInterface {
        void onTouchAction(int action, float x, float y, float scale);
    }

    /**
     * Scratch buffer reused by currentScale and toViewX to read the image matrix.
     */
    public float[] matrixValues = new float[9];
    /**
     * Matrix values of the last zoom, applied again by refresh(); null means fit the picture.
     */
    public float[] savedState;
    public TouchInterface touchInterface;
    public boolean zoomEnabled = true;
    /**
     * locked blocks pinching just as zoomEnabled false does; setTouchMode sets both.
     */
    public boolean locked;
    /**
     * stroking runs from a one-finger press until release or a second finger; pinching from a
     * two-finger start until every finger lifts.
     */
    public boolean stroking;
    public boolean pinching;
    public float lastDistance;
    public float lastMidX;
    public float lastMidY;
    /**
     * Intrinsic size of the current drawable, used by the fit calculations and to tell whether a
     * new drawable keeps the zoom.
     */
    public int imageWidth;
    public int imageHeight;

    public ScaleImage(Context context) {
        this(context, null);
    }

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnTouchInterface(TouchInterface touchInterface) {
        this.touchInterface = touchInterface;
    }

    public void setTouchMode(boolean zoomEnabled, boolean locked) {
        this.zoomEnabled = zoomEnabled;
        this.locked = locked;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A picture of another size gets fitted again; the same size keeps the zoom.
        if (drawable != null && (drawable.getIntrinsicWidth() != imageWidth || drawable.getIntrinsicHeight() != imageHeight)) {
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            savedState = null;
            refresh();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    /**
     * Runs on every size change, so a stored zoom is reapplied as is, without adjusting it to the
     * new size.
     */
    public void refresh() {
        if (savedState != null) {
            Matrix matrix = new Matrix();
            matrix.setValues(savedState);
            setImageMatrix(matrix);
        } else {
            fit();
        }
        invalidate();
    }

    public void resetZoom() {
        savedState = null;
        refresh();
    }

    /**
     * The scale at which the whole picture fits the view inside its padding.
     */
    public float getCalculatedMinScale() {
        if (getDrawable() == null || imageWidth <= 0 || imageHeight <= 0) {
            return 1.0f;
        }
        // Example: a 1080x1500 view without padding and a 2000x1000 picture give min(0.54, 1.5) =
        // 0.54, so the width decides.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.min(width / imageWidth, height / imageHeight);
    }

    public void fit() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = getCalculatedMinScale();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The matrix works inside the padding, because the image view offsets by it before
        // drawing; with the numbers above, x moves 0 and y moves (1500 - 540) / 2 = 480.
        matrix.postTranslate((getWidth() - getPaddingLeft() - getPaddingRight() - scale * imageWidth) / 2.0f,
                (getHeight() - getPaddingTop() - getPaddingBottom() - scale * imageHeight) / 2.0f);
        setImageMatrix(matrix);
    }

    public float currentScale() {
        getImageMatrix().getValues(matrixValues);
        // MSCALE_X is the zoom because every matrix set here only scales evenly and translates.
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Maps a bitmap x coordinate to the view.
     */
    public float toViewX(float x) {
        getImageMatrix().getValues(matrixValues);
        return getPaddingLeft() + matrixValues[Matrix.MTRANS_X] + x * matrixValues[Matrix.MSCALE_X];
    }

    public float[] toBitmapPoint(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        // Touch coordinates include the padding, which the image matrix does not, so it is removed
        // before inverting; toViewX adds it back for the other direction.
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taken once per event before any pinch change, so listeners get the zoom as it was when
        // the event arrived; 1 means fitted.
        float relativeScale = currentScale() / getCalculatedMinScale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchInterface != null) {
                    float[] p = toBitmapPoint(event.getX(), event.getY());
                    stroking = true;
                    touchInterface.onTouchAction(0, p[0], p[1], relativeScale);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (stroking && touchInterface != null) {
                    touchInterface.onTouchAction(2, -1, -1, relativeScale);
                }
                stroking = false;
                // A pinch starts only at exactly two fingers; a third finger leaves the running
                // pinch on pointers 0 and 1.
                if (zoomEnabled && !locked && event.getPointerCount() == 2) {
                    pinching = true;
                    lastDistance = distance(event);
                    lastMidX = (event.getX(0) + event.getX(1)) / 2.0f;
                    lastMidY = (event.getY(0) + event.getY(1)) / 2.0f;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // pinching stays true until every finger lifts, so after one finger lifts the
                // other falls through and, with stroking false, does nothing.
                if (pinching && event.getPointerCount() >= 2) {
                    float distance = distance(event);
                    float midX = (event.getX(0) + event.getX(1)) / 2.0f;
                    float midY = (event.getY(0) + event.getY(1)) / 2.0f;
                    Matrix matrix = new Matrix(getImageMatrix());
                    // A zero start distance, when both fingers touch one point, keeps the zoom
                    // instead of dividing by zero.
                    float factor = lastDistance > 0 ? distance / lastDistance : 1.0f;
                    // The zoom never goes below the fitted picture.
                    if (currentScale() * factor < getCalculatedMinScale()) {
                        // Example: fitted at 0.54 and fingers closing from 300 to 150 px give
                        // 0.27, so factor becomes 0.54 / 0.54 = 1 and the zoom stays.
                        factor = getCalculatedMinScale() / currentScale();
                    }
                    // Scaling about the midpoint keeps the spot under the fingers still, and the
                    // translation then follows the midpoint's movement, so one gesture both zooms
                    // and pans.
                    matrix.postScale(factor, factor, midX - getPaddingLeft(), midY - getPaddingTop());
                    matrix.postTranslate(midX - lastMidX, midY - lastMidY);
                    setImageMatrix(matrix);
                    lastDistance = distance;
                    lastMidX = midX;
                    lastMidY = midY;
                } else if (stroking && touchInterface != null) {
                    float[] p = toBitmapPoint(event.getX(), event.getY());
                    touchInterface.onTouchAction(1, p[0], p[1], relativeScale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stroking && touchInterface != null) {
                    float[] p = toBitmapPoint(event.getX(), event.getY());
                    touchInterface.onTouchAction(2, p[0], p[1], relativeScale);
                }
                if (pinching) {
                    // Stored only when a pinch ends, so refresh and same-size drawables keep this
                    // zoom.
                    savedState = new float[9];
                    getImageMatrix().getValues(savedState);
                }
                stroking = false;
                pinching = false;
                break;
        }
        return true;
    }

    /**
     * Uses pointers 0 and 1 only and needs at least two pointers in the event.
     */
    public static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
