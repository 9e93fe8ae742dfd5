/*
 * Draws a source bitmap with an editable copy of a mask on top, both placed by one matrix, and
 * turns touches into one growing path that is painted onto the mask with a clearing paint. Touch
 * points go through the inverse matrix, so the path is in bitmap pixels and can be replayed on
 * another bitmap of the same size through getDestPath and getDestPaint. Until setupMatrix is
 * called, both matrices are identity and view coordinates are used as they are.
 */
package app.eraser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the mask over the source and wipes the mask where the finger goes. The wiped strokes are
 * kept as one path in bitmap pixels together with the paint that clears them, so the caller can
 * wipe its own mask the same way.
 */
public class EraserView extends View {
    public Bitmap sourceBitmap;
    public Bitmap maskLayer;
    public Canvas maskCanvas;
    public Path destPath = new Path();
    public Paint destPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Matrix matrix = new Matrix();
    public Matrix inverse = new Matrix();

    public EraserView(Context context, Bitmap maskBitmap, Bitmap sourceBitmap) {
        super(context);
        this.sourceBitmap = sourceBitmap;
        // All wiping goes to this mutable ARGB_8888 copy, never to the bitmap the caller passed
        // in.
        maskLayer = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskCanvas = new Canvas(maskLayer);
        destPaint.setStyle(Paint.Style.STROKE);
        destPaint.setStrokeJoin(Paint.Join.ROUND);
        destPaint.setStrokeCap(Paint.Cap.ROUND);
        // A twentieth of the longer side, so the brush covers the same share of any photo.
        destPaint.setStrokeWidth(Math.max(maskLayer.getWidth(), maskLayer.getHeight()) / 20.0f);
        // CLEAR makes covered mask pixels fully transparent, so the source drawn beneath shows
        // through in onDraw.
        destPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Continues an earlier wipe: its strokes are cleared from the mask at once. Null starts empty.
     */
    public void setDestPath(Path path) {
        if (path != null) {
            // The given object replaces the current path, and later touches extend that same
            // object; strokes already wiped stay on the mask but are no longer in getDestPath.
            destPath = path;
            maskCanvas.drawPath(destPath, destPaint);
            invalidate();
        }
    }

    public Path getDestPath() {
        return destPath;
    }

    public Paint getDestPaint() {
        return destPaint;
    }

    /**
     * The matrix places the bitmaps in the view; touches are mapped back through its inverse.
     */
    public void setupMatrix(Matrix matrix) {
        if (matrix != null) {
            // Copied, so later changes to the caller's matrix do not move this view until it is
            // set again.
            this.matrix = new Matrix(matrix);
            this.matrix.invert(inverse);
        }
        // Redraws even for null, which keeps the current placement.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        // Both bitmaps are drawn at 0,0, so the mask lines up pixel for pixel only when it has the
        // source's size.
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        canvas.drawBitmap(maskLayer, 0, 0, null);
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        // With a matrix that scales by 2, a touch at (200, 100) lands on bitmap pixel (100, 50).
        inverse.mapPoints(point);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                destPath.moveTo(point[0], point[1]);
                // A tap alone wipes a dot.
                destPath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                destPath.lineTo(point[0], point[1]);
                break;
            default:
                // Cancels and extra fingers going down leave the mask alone but still consume the
                // event.
                return true;
        }
        // The whole path is redrawn on every event; pixels already cleared stay cleared, so the
        // mask always matches the path.
        maskCanvas.drawPath(destPath, destPaint);
        invalidate();
        return true;
    }
}
