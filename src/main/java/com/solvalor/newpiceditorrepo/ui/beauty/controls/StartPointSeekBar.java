/*
 * Draws a grey track, a coloured segment from the start point to the thumb and a white round
 * thumb, and turns touches into values. valueToX and xToValue map between values and x positions
 * on a track inset by the thumb radius, and every touch goes through trackTouch, which stores the
 * clamped value and reports it rounded to the listener.
 */
package com.solvalor.newpiceditorrepo.ui.beauty.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal bar between minValue and maxValue whose coloured part runs from 0 (the start point)
 * to the current value, so with the default -50..50 range the start sits in the middle.
 */
public class StartPointSeekBar extends View {

    public interface StartPointSeekListener {
        void onProgressChanged(StartPointSeekBar seekBar, long value);

        void onStartTrackingTouch(StartPointSeekBar seekBar);

        void onStopTrackingTouch(StartPointSeekBar seekBar);
    }

    public double minValue = -50.0;
    public double maxValue = 50.0;
    public double progress;
    public StartPointSeekListener listener;
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StartPointSeekBar(Context context) {
        this(context, null);
    }

    public StartPointSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        rangePaint.setColor(Color.parseColor("#fa326b"));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setOnSeekBarChangeListener(StartPointSeekListener listener) {
        this.listener = listener;
    }

    public void setProgress(double value) {
        // Clamps silently and tells no listener; only touches report changes.
        progress = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public double getProgress() {
        return progress;
    }

    public float thumbRadius() {
        // The radius follows the view height: a 40 px tall bar has a 10 px thumb.
        return getHeight() / 4.0f;
    }

    /**
     * Maps a value to its x position on the track, which leaves room for the thumb at both ends.
     */
    public float valueToX(double value) {
        float r = thumbRadius();
        // With width 500 and radius 10 the track runs from x 10 to 490, and value 0 in -50..50
        // lands at 10 + 0.5 * 480 = 250.
        return (float) (r + (value - minValue) / (maxValue - minValue) * (getWidth() - 2 * r));
    }

    public double xToValue(float x) {
        float r = thumbRadius();
        double value = minValue + (x - r) / (getWidth() - 2 * r) * (maxValue - minValue);
        // Touches beyond either end of the track pin to minValue or maxValue.
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float y = getHeight() / 2.0f;
        canvas.drawLine(valueToX(minValue), y, valueToX(maxValue), y, linePaint);
        // 0 is clamped into the range, so a range lying wholly above or below zero starts the
        // segment at its nearer end.
        double start = Math.max(minValue, Math.min(maxValue, 0));
        canvas.drawLine(valueToX(start), y, valueToX(progress), y, rangePaint);
        canvas.drawCircle(valueToX(progress), y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets a disabled bar pass its touches on.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag once it starts.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release point is reported before onStopTrackingTouch, so the listener sees
                // the final value first.
                trackTouch(event.getX());
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        return true;
    }

    public void trackTouch(float x) {
        setProgress(xToValue(x));
        if (listener != null) {
            // The listener gets a whole number: 12.6 is reported as 13.
            listener.onProgressChanged(this, Math.round(progress));
        }
    }
}
