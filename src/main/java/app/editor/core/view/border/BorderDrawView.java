/*
 * Custom view that builds its outlined image once and caches it in finalBitmap; the colour, stroke
 * and bitmap setters clear that cache and invalidate, so the next onDraw rebuilds it. The view
 * takes its size from the two screen setters instead of the layout when both values are positive.
 */
package app.editor.core.view.border;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import e.v.z;

/**
 * Shows the image with a coloured outline that follows the edge of its opaque pixels, fitted into
 * the screen area the fragment measured.
 */
public class BorderDrawView extends View {
    public Bitmap bitmap;
    public Bitmap finalBitmap;
    public int widthScreen, heightScreen;
    public float strokeWidth = 0f;
    public int colorFill = Color.WHITE;
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BorderDrawView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    /**
     * The screen-size setters neither invalidate nor request a layout, so they take effect only at
     * the next measure pass.
     */
    public void setHeightScreen(int heightScreen) {
        this.heightScreen = heightScreen;
    }

    public void setWidthScreen(int widthScreen) {
        this.widthScreen = widthScreen;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        finalBitmap = null;
        invalidate();
    }

    public void setColorFill(int colorFill) {
        this.colorFill = colorFill;
        finalBitmap = null;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        finalBitmap = null;
        invalidate();
    }

    /**
     * The image over its outline: the shape of the opaque pixels, filled with colorFill, stamped
     * all around at strokeWidth pixels, so the outline is strokeWidth wide on every side.
     */
    public Bitmap getFinalBitmap() {
        if (finalBitmap == null) {
            // The canvas has the source's size, so outline parts pushed past its edges by the
            // offsets are cut off.
            finalBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            if (strokeWidth > 0) {
                // extractAlpha keeps only the alpha channel, and an alpha-only bitmap is drawn in
                // the paint's colour, which gives the filled silhouette.
                Bitmap shape = bitmap.extractAlpha();
                fillPaint.setColor(colorFill);
                for (int i = 0; i < 36; i++) {
                    // 36 copies at 10-degree steps: with strokeWidth 5, i = 9 (90°) draws the
                    // shape at about (0, 5).
                    double angle = Math.toRadians(i * 10);
                    canvas.drawBitmap(shape, (float) (strokeWidth * Math.cos(angle)), (float) (strokeWidth * Math.sin(angle)), fillPaint);
                }
            }
            // Drawn last so the image covers the silhouette, leaving only the ring around it
            // visible.
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
        return finalBitmap;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthScreen > 0 && heightScreen > 0) {
            setMeasuredDimension(widthScreen, heightScreen);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(getFinalBitmap(), z.a(bitmap, getWidth(), getHeight()), null);
    }
}
