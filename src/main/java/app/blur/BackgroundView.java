/*
 * Holds one bitmap and a matrix: onDraw draws the bitmap through the matrix, and one-finger moves
 * post-translate it. getCanvasMatrix hands out the live matrix, so callers that change it change
 * what is drawn.
 */
package app.blur;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The image layer under an editor: draws srcBitmap under the root matrix (its fit on screen).
 * While touch is enabled, one finger drags the image.
 */
public class BackgroundView extends View {
    public Bitmap srcBitmap;
    public Matrix canvasMatrix = new Matrix();
    public boolean canTouch = true;
    public float lastX, lastY;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BackgroundView(Context context, Bitmap bitmap) {
        super(context);
        this.srcBitmap = bitmap;
    }

    public void setMatrixRoot(Matrix matrix) {
        // Copied with set, so later changes to the caller's matrix do not move this view.
        canvasMatrix.set(matrix);
        invalidate();
    }

    public Matrix getCanvasMatrix() {
        return canvasMatrix;
    }

    public void setCanableTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public void setBitmapOrigin(Bitmap bitmap) {
        this.srcBitmap = bitmap;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (srcBitmap != null) {
            canvas.drawBitmap(srcBitmap, canvasMatrix, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The delta from the previous event's point. lastX and lastY are refreshed after every
            // event, DOWN included, so the first move starts from the touch point.
            canvasMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            invalidate();
        }
        // When the first finger lifts while another stays down, tracking switches to pointer 1, so
        // the next move does not jump.
        int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(index);
        lastY = event.getY(index);
        return true;
    }
}
