/*
 * Draws outlined text by rendering the TextView twice onto the same canvas: first in stroke style
 * with strokeColor, then in fill style with the original colors on top. The drawingStroke flag
 * swallows the invalidate calls caused by swapping colors mid-draw. The constructor also applies
 * the malvie font resource and converts the stroke width to pixels with scaledDensity.
 */
package com.solvalor.newpiceditorrepo.ui.viewCustom;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import androidx.core.content.res.ResourcesCompat;

import generated.res.attrs.Styleable;

public class StrokedTextView extends TextView {

    public int strokeColor;
    public float strokeWidth;
    public boolean drawingStroke;


    public StrokedTextView(Context context) {
        this(context, null);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StrokedTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, Styleable.StrokedTextAttrs);
            this.strokeColor = a.getColor(2, getCurrentTextColor());
            this.strokeWidth = a.getFloat(3, 0.0F);
            a.recycle();
        } else {
            this.strokeColor = getCurrentTextColor();
            this.strokeWidth = 0.0F;
        }
        // In a restricted context no font is loaded and the typeface is set to null.
        setTypeface(context.isRestricted() ? null : ResourcesCompat.getFont(context, R.font.malvie,
                new TypedValue(), 0, null));
        setStrokeWidth(this.strokeWidth);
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

    @Override
    public void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            drawingStroke = true;
            // Keeps the whole ColorStateList, not just the current color, so state-dependent
            // colors come back after the stroke pass.
            ColorStateList textColors = getTextColors();
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            setTextColor(textColors);
            paint.setStyle(Paint.Style.FILL);
            // The fill pass covers the inner half of the stroke, leaving the outer half as the
            // visible outline.
            super.onDraw(canvas);
            drawingStroke = false;
        } else {
            super.onDraw(canvas);
        }
    }
}
