/*
 * Shrinks a text view's font so its wrapped text fits the space inside its padding. Each layout
 * pass measures the text with StaticLayout at falling sizes, starting from maxTextSize, and
 * applies the first size that fits.
 */
package com.solvalor.newpiceditorrepo.custom;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that shrinks its text, from the size last set down to 8 sp, until it fits inside
 * its bounds (the callout bubbles' text).
 */
public class AutoResizeTextView extends AppCompatTextView {
    public float maxTextSize;
    public float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Only sizes set from outside pass through here; resizeText calls super directly, so
        // shrinking never lowers maxTextSize and a later, shorter text can grow back.
        maxTextSize = getTextSize();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resizeText(right - left - getCompoundPaddingLeft() - getCompoundPaddingRight(),
                bottom - top - getCompoundPaddingTop() - getCompoundPaddingBottom());
    }

    /**
     * Picks the largest size, 1 px at a time, whose wrapped text is no taller than height.
     */
    public void resizeText(int width, int height) {
        CharSequence text = getText();
        if (width <= 0 || height <= 0 || text.length() == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
            if (layout.getHeight() <= height) {
                break;
            }
            // Sizes drop by one pixel while above minTextSize, so the result can end just under
            // it: from 24.5 px with a 21 px floor the loop stops at 20.5 px.
            size -= 1;
        }
        // Setting a new size lays the view out again and calls this method once more; skipping an
        // unchanged size ends that cycle.
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
