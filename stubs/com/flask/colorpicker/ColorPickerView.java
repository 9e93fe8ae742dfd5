// Stand-in for com.flask.colorpicker.ColorPickerView of the colour picker
// (com.github.QuadFlask:colorpicker), which no registry here serves. Instead of the real colour
// wheel it shows a grid of swatches: `density` hues across, in full, light and dark rows, and a
// row of greys; a touch picks the swatch under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public static final int ROWS = 4;

    /** Kept for the callers; the grid looks the same for every type. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private int density = 10;
    private int selectedColor = Color.WHITE;
    private final Paint swatchPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private final List<OnColorSelectedListener> colorSelectedListeners = new ArrayList<>();

    public ColorPickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        requestLayout();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        colorSelectedListeners.add(listener);
    }

    /** The swatch colour at column col (0..density-1) of row (0..ROWS-1). */
    public int colorAt(int col, int row) {
        if (row == ROWS - 1) {
            int v = 255 - 255 * col / (density - 1);
            return Color.rgb(v, v, v);
        }
        float hue = 360f * col / density;
        float[][] satVal = {{1f, 1f}, {0.4f, 1f}, {1f, 0.55f}};
        return Color.HSVToColor(new float[]{hue, satVal[row][0], satVal[row][1]});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Only the width spec is read, and the height is ROWS cells of width/density each, for
        // example 720/10 × 4 = 288. The library's view instead measures itself square, using the
        // smaller of the two specs.
        setMeasuredDimension(width, width / density * ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) density;
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < density; col++) {
                int color = colorAt(col, row);
                swatchPaint.setColor(color);
                canvas.drawRect(col * cell, row * cell, (col + 1) * cell, (row + 1) * cell, swatchPaint);
                if (color == selectedColor) {
                    framePaint.setColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
                    canvas.drawRect(col * cell, row * cell, (col + 1) * cell, (row + 1) * cell, framePaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = getWidth() / (float) density;
        if (cell <= 0) {
            return false;
        }
        int col = Math.min(density - 1, Math.max(0, (int) (event.getX() / cell)));
        int row = Math.min(ROWS - 1, Math.max(0, (int) (event.getY() / cell)));
        int color = colorAt(col, row);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (color != selectedColor) {
                    selectedColor = color;
                    for (OnColorChangedListener listener : colorChangedListeners) {
                        listener.onColorChanged(color);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                selectedColor = color;
                for (OnColorSelectedListener listener : colorSelectedListeners) {
                    listener.onColorSelected(color);
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
