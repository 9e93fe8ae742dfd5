/*
 * Draws a brush preview: a filled circle of radius circleSize, centered in the view and softened
 * by a blur that grows as hardness drops, over a background color, with the circle layer shown at
 * alphaPaint opacity. onDraw rebuilds the paint from the current fields on every pass, so any
 * stored value takes effect at the next draw.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import generated.res.attrs.Styleable;

public class CircleSizePaint extends View {
    public Paint paint;
    public int circleColor = Color.WHITE;
    public int circleSize = 50;
    public int hardness = 100;
    public boolean show = true;
    public int alphaPaint = 255;
    public int bgColor = Color.TRANSPARENT;

    /**
     * Theme attributes (circle color at index 0) are read only on Android Q and later; older
     * versions keep the white default, while the background color is set on every version.
     */
    public CircleSizePaint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
              TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    Styleable.CircleSize,
                    defStyleAttr,
                    0);
            circleColor = typedArray.getColor(
                    0,
                    Color.WHITE
            );
            updatePaint();
            typedArray.recycle();
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        int heigth = getResources().getDisplayMetrics().heightPixels;
        bgColor = getResources().getColor(R.color.gay_50);

    }

    /**
     * This constructor reads no attributes and no background resource, so bgColor stays
     * transparent until setColorBg is called.
     */
    public CircleSizePaint(Context context) {
        super(context);
    }

    public CircleSizePaint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Paint opacity is fixed at 255; overall transparency comes from alphaPaint in onDraw. Blur
     * radius scales with size and softness: hardness 50 and size 50 give (100 - 50) * 50 * 1.8 /
     * 200 = 22.5, hardness 0 gives 45, and hardness 100 or more, or a size of 0 or less, removes
     * the blur.
     */
    public final void updatePaint() {
        paint = new Paint();
        paint.setColor(circleColor);
        paint.setAlpha(255);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(circleSize);
        if (hardness < 100 && circleSize > 0) {
            if (hardness > 0) {
                paint.setMaskFilter(new BlurMaskFilter((100 - hardness) * circleSize * 1.8F / 200.0F, BlurMaskFilter.Blur.NORMAL));
            } else {
                paint.setMaskFilter(new BlurMaskFilter(circleSize * 1.8F / 2.0F, BlurMaskFilter.Blur.NORMAL));
            }
        } else {
            paint.setMaskFilter(null);
        }

    }

    public int getAlphaPaint() {
        return alphaPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!show) return;
        updatePaint();
        // The circle goes into its own view-sized bitmap so it can be blended as one layer at
        // alphaPaint, while the background is drawn without that extra alpha.
        Bitmap paintBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas paintCanvas = new Canvas(paintBitmap);
        Path path = new Path();

        // circleSize is the radius, not the diameter; integer division puts the center of a 301 px
        // wide view at x = 150.
        path.addCircle(getWidth() / 2, getHeight() / 2, circleSize, Path.Direction.CW);
        paintCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        paintCanvas.drawPath(path, paint);

        canvas.drawColor(bgColor);

        Paint temp = new Paint();
        temp.setAlpha(alphaPaint);
        canvas.drawBitmap(paintBitmap, 0, 0, temp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setAlphaPaint(int opa) {
        alphaPaint = opa;
        invalidate();
    }

    /**
     * Neither color setter calls invalidate, so a new color shows only when something else
     * triggers a redraw.
     */
    public void setColorBg(int colorId) {
        bgColor = colorId;
    }

    public void setColorCircle(int newColor) {
        circleColor = newColor;
    }

    public void setHardness(int hardness) {
        this.hardness = hardness;
        invalidate();
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setSize(int newSize) {
        circleSize = newSize;
        invalidate();
    }
}
