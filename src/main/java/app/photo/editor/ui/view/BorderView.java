/*
 * A view that shows the photo with two borders and can render the same picture at full size.
 * Sliders and pickers write the public fields directly and call invalidate. onDraw and
 * getBitmapFinal both go through drawBorder, so the preview and the exported bitmap are drawn the
 * same way. Only the view transform differs between them: matrixRoot on screen, a plain offset for
 * export.
 */
package app.photo.editor.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * The photo with an outer border (a frame of outerColor around the photo, with rounded corners)
 * and an inner border (a line of innerColor along the photo's edge, drawn at innerOpacity). The
 * widths and the radius are slider values 0..100; widths are measured on the photo's shorter side.
 */
public class BorderView extends View {
    public Bitmap bitmap;
    public Matrix matrixRoot = new Matrix();
    // -1 while the outer border is edited, -2 for the inner one
    public int mode = -1;
    // The colours on show, and the last ones confirmed in the picker (cancel goes back to those)
    public int outerColor = Color.RED, innerColor = Color.WHITE;
    public int pickedOuterColor = Color.RED, pickedInnerColor = Color.WHITE;
    /**
     * innerOpacity 100 becomes alpha 255 when drawn.
     */
    public int outerWidth = 0, innerWidth = 0, outerRadius = 0, innerOpacity = 100;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    public void setMatrixRoot(Matrix matrix) {
        matrixRoot = matrix;
        invalidate();
    }

    public void setMode(int mode) {
        // Only stores the value: nothing is redrawn, and drawBorder never reads mode.
        this.mode = mode;
    }

    // Outer border width in pixels of the photo: at most a fifth of its shorter side.
    public float getOuterSize() {
        // Example: a 1000x800 photo with outerWidth 50 gives 800 * 0.2 * 50 / 100 = 80 pixels.
        return Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.2f * outerWidth / 100f;
    }

    /**
     * Uses the same scale as the outer width, applied to innerWidth.
     */
    public float getInnerSize() {
        return Math.min(bitmap.getWidth(), bitmap.getHeight()) * 0.2f * innerWidth / 100f;
    }

    /**
     * Draws in the photo's coordinates: the photo at (0, 0), the outer border around it.
     */
    public void drawBorder(Canvas canvas) {
        float outer = getOuterSize();
        if (outer > 0) {
            RectF frame = new RectF(-outer, -outer, bitmap.getWidth() + outer, bitmap.getHeight() + outer);
            // Radius 100 rounds the shorter side completely.
            float radius = Math.min(frame.width(), frame.height()) / 2f * outerRadius / 100f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(outerColor);
            canvas.drawRoundRect(frame, radius, radius, paint);
        }
        // The photo is drawn after the fill, so the fill shows only around it.
        canvas.drawBitmap(bitmap, 0, 0, null);
        float inner = getInnerSize();
        if (inner > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(inner);
            paint.setColor(innerColor);
            // Set after setColor because setColor replaces alpha too; 50 gives 127. The outer
            // fill's own setColor resets it on the next draw.
            paint.setAlpha((int) (innerOpacity * 2.55f));
            // Inset by half the stroke so the whole line stays on the photo: width 20 draws the
            // rectangle at 10 and covers 0 to 20.
            canvas.drawRect(inner / 2f, inner / 2f, bitmap.getWidth() - inner / 2f, bitmap.getHeight() - inner / 2f, paint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore keep matrixRoot from leaking into anything the canvas draws later.
        canvas.save();
        canvas.concat(matrixRoot);
        drawBorder(canvas);
        canvas.restore();
    }

    /**
     * The photo with its borders at full size: the outer border makes it larger on every side.
     */
    public Bitmap getBitmapFinal() {
        // Truncated to whole pixels: 80.6 becomes 80.
        int outer = (int) getOuterSize();
        // Example: 1000x800 with outer 80 gives a 1160x960 bitmap.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + 2 * outer, bitmap.getHeight() + 2 * outer, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifts the photo's origin so the border's negative coordinates land inside the bitmap;
        // matrixRoot is not applied here.
        canvas.translate(outer, outer);
        drawBorder(canvas);
        return result;
    }
}
