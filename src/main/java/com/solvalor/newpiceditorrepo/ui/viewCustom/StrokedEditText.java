/*
 * Extends EditText to draw outlined text or an outlined hint. When the width for whatever is
 * showing is positive, onDraw renders it with a stroke style in the stroke color into an offscreen
 * bitmap, copies that bitmap to the canvas, then restores the fill colors and draws normally on
 * top. Color swaps during that pass would call invalidate, so the drawingStroke flag suppresses
 * them. Widths from attributes or the setStrokeWidth and setHintStrokeWidth setters are converted
 * to pixels with scaledDensity; set_strokeWidth stores its value unconverted.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import beauty.shop.sweet.snap.camera.R;

import generated.res.attrs.Styleable;

public class StrokedEditText extends EditText {
    public int strokeColor;
    public float strokeWidth;
    public int hintStrokeColor;
    public float hintStrokeWidth;
    public boolean drawingStroke;
    public Canvas strokeCanvas;
    public Bitmap strokeBitmap;
    public ColorStateList textColor;

    public StrokedEditText(Context context) {
        this(context, null);
    }

    public StrokedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public StrokedEditText(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StrokedEditText(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.StrokedTextAttrs);
            this.strokeColor = a.getColor(2, getCurrentTextColor());
            this.strokeWidth = a.getFloat(3, 0.0f);
            this.hintStrokeColor = a.getColor(0, getCurrentHintTextColor());
            this.hintStrokeWidth = a.getFloat(1, 0.0f);
            a.recycle();
        } else {
            this.strokeColor = getCurrentTextColor();
            this.strokeWidth = 0f;
            this.hintStrokeColor = getCurrentHintTextColor();
            this.hintStrokeWidth = 0f;
        }

        // Passing the raw widths back through the setters converts them to pixels and rounds: 1.5
        // at a scaledDensity of 2 gives (int) (3.0 + 0.5) = 3.
        setStrokeWidth(this.strokeWidth);
        setHintStrokeWidth(this.hintStrokeWidth);
    }


    public int getColorText() {
        return getCurrentTextColor();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setHintStrokeColor(int hintStrokeColor) {
        this.hintStrokeColor = hintStrokeColor;
    }

    public void setHintStrokeWidth(float hintStrokeWidth) {
        this.hintStrokeWidth = ((int) ((hintStrokeWidth * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f));
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = ((int) ((strokeWidth * getContext().getResources().getDisplayMetrics().scaledDensity) + 0.5f));
    }

    @Override
    public void invalidate() {
        if (drawingStroke) {
            // Ignore invalidations caused by the color changes made while drawing the stroke.
            return;
        }
        super.invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        // The hint counts as showing only when one is set and the text is empty; hs is then true
        // if the width for that case is positive.
        boolean hint = getHint() != null && getText().length() == 0;
        boolean hs = (hint && hintStrokeWidth > 0) || (!hint && strokeWidth > 0);
        if (hs) {
            Paint paint = getPaint();
            drawingStroke = true;
            Rect bounds = new Rect();
            String stext = getText().toString();
            // With no text the offscreen bitmap spans the full canvas width; both branches make it
            // twice the canvas height.
            if (stext.isEmpty()) {
                if (strokeBitmap != null) {
                    if (strokeCanvas.getWidth() != bounds.right || strokeCanvas.getHeight() != canvas.getHeight()) {
                        // The old bitmap's pixels are freed before the reused canvas is pointed at
                        // the new one.
                        strokeBitmap.recycle();
                        strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                        strokeCanvas.setBitmap(strokeBitmap);
                    }
                } else {
                    strokeBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    strokeCanvas = new Canvas(strokeBitmap);
                }
            } else {
                // The bitmap width is 1.5 times the measured right edge of the text, at least 1:
                // text ending at x = 200 gives 300 px.
                paint.getTextBounds(stext, 0, stext.length(), bounds);
                if (strokeBitmap != null) {
                    if (strokeCanvas.getWidth() != bounds.right || strokeCanvas.getHeight() != canvas.getHeight()) {
                        strokeBitmap.recycle();
                        strokeBitmap = Bitmap.createBitmap(Math.max(1, (int) (bounds.right * 1.5f)), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                        strokeCanvas.setBitmap(strokeBitmap);
                    }
                } else {
                    strokeBitmap = Bitmap.createBitmap(Math.max(1, (int) (bounds.right * 1.5f)), canvas.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    strokeCanvas = new Canvas(strokeBitmap);
                }
            }

            // This captures the normal fill colors so they can be put back after the stroke pass has
            // swapped it out.
            textColor = hint ? getHintTextColors() : getTextColors();

            // Clear previous stroke and fill.
            strokeBitmap.eraseColor(0);

            // The color setters below would call invalidate, which drawingStroke turns into a
            // no-op.
            paint.setStyle(Paint.Style.STROKE);
            if (hint) {
                paint.setStrokeWidth(hintStrokeWidth);
                setHintTextColor(hintStrokeColor);
            } else {
                paint.setStrokeWidth(strokeWidth);
                setTextColor(strokeColor);
            }
            // Renders the text or hint with the stroke paint into the offscreen bitmap, using the
            // view's own layout.
            super.onDraw(strokeCanvas);

            // Copy stroke bitmap on the canvas first.
            canvas.drawBitmap(strokeBitmap, 0, 0, null);
            // Restores the full color state list captured earlier, so the fill pass uses the
            // normal colors.
            if (hint) {
                setHintTextColor(textColor);
            } else {
                setTextColor(textColor);
            }
            // A stroke is centered on each glyph edge, so drawing the fill on top hides the inner
            // half of the outline and leaves about half the width showing as a border.
            paint.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);
            // Later invalidations redraw the view again.
            drawingStroke = false;
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Unlike setStrokeWidth, this stores the value as pixels without scaledDensity conversion,
     * then redraws.
     */
    public void set_strokeWidth(float f) {
        strokeWidth = f;
        invalidate();
    }
}
