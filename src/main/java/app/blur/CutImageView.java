/*
 * Shows the photo under a matrix, given by setupMatrix or fitted by onSizeChanged, whose inverse
 * maps touches into photo pixels. A touch draws a red dashed line; on lift with enough points the
 * line is closed and becomes path, and cut() fills it as a mask and keeps only the photo inside it
 * in resultBitmap, which goes to the Listener and the CutCallback. In blur state touches are
 * ignored and onDraw shows resultBitmap; setPath, setStateBlur and setBlurRadius cut again while
 * that state is on.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import app.callback.CutCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Free-hand lasso over a photo: lifting the finger closes the drawn path and cuts the photo along
 * it (transparent outside, same size as the photo). In blur state it shows that cut-out with its
 * edge softened by the blur radius and takes no touches.
 */
public class CutImageView extends View {

    public interface Listener {
        void onBitmapReady(Bitmap bitmap);
    }

    public interface UndoStateListener {
        void onUndoStateChanged(boolean enabled);

        void onRedoStateChanged(boolean enabled);
    }

    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    /**
     * The closed lasso in bitmap pixels; null until one is drawn or set.
     */
    public Path path;
    public Path basePath;
    public Path currentStroke;
    /**
     * Touch points of the stroke in progress, counted to reject lassos too short to close.
     */
    public List<PointF> points = new ArrayList<>();
    public boolean hasChanges;
    public boolean blurState;
    public float blurRadius = 10;
    public Listener listener;
    public CutCallback cutCallback;
    public Matrix matrix = new Matrix();
    public Matrix inverse = new Matrix();
    /**
     * Set once the host has given a matrix, so later size changes no longer refit the photo.
     */
    public boolean matrixSet;
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CutImageView(Context context, Bitmap bitmap, Listener listener) {
        super(context);
        this.listener = listener;
        init(bitmap);
    }

    public CutImageView(Context context, Bitmap bitmap, CutCallback cutCallback) {
        super(context);
        this.cutCallback = cutCallback;
        init(bitmap);
    }

    public void init(Bitmap bitmap) {
        sourceBitmap = bitmap;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.RED);
        // The line is drawn under the matrix, so its width is in photo pixels: at least 2, or the
        // longer side over 300, e.g. 10 for a 3000-pixel photo; dashes are 15 on and 10 off.
        strokePaint.setStrokeWidth(Math.max(2, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 300.0f));
        strokePaint.setPathEffect(new DashPathEffect(new float[]{15, 10}, 0));
    }

    public void setupMatrix(Matrix matrix) {
        this.matrix = new Matrix(matrix);
        // The inverse is what onTouchEvent uses to map screen points into the photo.
        this.matrix.invert(inverse);
        matrixSet = true;
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without a matrix from the host the photo is fitted into the view and centred.
        if (!matrixSet && w > 0 && h > 0) {
            // Example: a 1080 x 1920 view and a 2000 x 1000 photo give scale 0.54, a 1080 x 540
            // image moved down by (1920 - 540) / 2 = 690.
            float scale = Math.min(w / (float) sourceBitmap.getWidth(), h / (float) sourceBitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - sourceBitmap.getWidth() * scale) / 2, (h - sourceBitmap.getHeight() * scale) / 2);
            matrix.invert(inverse);
        }
    }

    public void setPath(Path path) {
        this.path = path;
        // Both fields hold the same Path object.
        this.basePath = path;
        if (blurState) {
            // Outside blur state the lasso is only drawn as an outline and no cut is made here.
            cut();
        }
        invalidate();
    }

    public Path getPath() {
        return path;
    }

    public void setStateBlur(boolean blurState) {
        this.blurState = blurState;
        if (blurState) {
            cut();
        }
        invalidate();
    }

    public void setBlurRadius(float blurRadius) {
        // Outside blur state the radius is only stored and takes effect at the next cut in blur
        // state.
        this.blurRadius = blurRadius;
        if (blurState) {
            cut();
            invalidate();
        }
    }

    public void clearCanvas() {
        // Without a result, onDraw falls back to the photo and outline even in blur state.
        resultBitmap = null;
        invalidate();
    }

    public void resetState() {
        // The closed path is kept; only the stroke being drawn is dropped.
        currentStroke = null;
        points.clear();
    }

    /**
     * Cuts the photo along path into resultBitmap; in blur state the edge is softened by
     * blurRadius pixels.
     */
    public void cut() {
        if (path == null) {
            return;
        }
        // The result is always the photo's size, transparent where the path does not cover.
        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // BlurMaskFilter needs a radius above zero, so radius 0 gives the same hard anti-aliased
        // edge as outside blur state.
        if (blurState && blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
        // The default fill style paints the inside of the closed path as an opaque mask, soft at
        // the edge when the filter is set.
        canvas.drawPath(path, paint);
        // The filter is removed so the photo itself is not blurred; SRC_IN then keeps photo pixels
        // only where the mask has alpha, scaled by it, so a soft mask edge fades the photo out.
        paint.setMaskFilter(null);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // In blur state with no result yet, the normal view is shown.
        if (blurState && resultBitmap != null) {
            canvas.drawBitmap(resultBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
            // The stroke being drawn takes precedence over the stored lasso.
            if (currentStroke != null) {
                canvas.drawPath(currentStroke, strokePaint);
            } else if (path != null) {
                canvas.drawPath(path, strokePaint);
            }
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (blurState) {
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        // The unmasked action is compared, so the pointer-down and pointer-up events of extra
        // fingers match none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch throws away any unfinished stroke.
                points.clear();
                currentStroke = new Path();
                currentStroke.moveTo(p[0], p[1]);
                points.add(new PointF(p[0], p[1]));
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.lineTo(p[0], p[1]);
                    points.add(new PointF(p[0], p[1]));
                }
                break;
            case MotionEvent.ACTION_UP:
                // More than two points means the down point plus at least two moves; a shorter
                // stroke is not closed and stays shown as currentStroke until the next touch.
                if (currentStroke != null && points.size() > 2) {
                    currentStroke.lineTo(p[0], p[1]);
                    currentStroke.close();
                    path = currentStroke;
                    currentStroke = null;
                    hasChanges = true;
                    // cut() also runs here outside blur state, so this result has a hard edge.
                    cut();
                    if (listener != null) {
                        listener.onBitmapReady(resultBitmap);
                    }
                    if (cutCallback != null) {
                        // The callback gets the path first, then the same result bitmap twice.
                        cutCallback.onPathChanged(path);
                        cutCallback.onBitmapCropped(resultBitmap);
                        cutCallback.onBitmapReady(resultBitmap);
                    }
                }
                break;
        }
        invalidate();
        return true;
    }
}
