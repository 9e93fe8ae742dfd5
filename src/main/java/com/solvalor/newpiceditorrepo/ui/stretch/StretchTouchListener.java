/*
 * Turns finger drags on the picture view into deform calls on the activity's filter. A down
 * records the start point. Each move hands a deform from the last point to the new one to the
 * image view's flush and then advances the last point. A lift or cancel pushes an undo step
 * through the same flush, then refreshes the undo and redo buttons on the UI thread. The listener
 * shares the activity's filter, mode, radius, strength and touching flag, and it does nothing
 * while the filter is null.
 */
package com.solvalor.newpiceditorrepo.ui.stretch;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Deforms the picture where the finger moves, in the current stretch mode, with the current radius
 * and strength. Each lift of the finger ends one undo step.
 */
public class StretchTouchListener implements View.OnTouchListener {
    public final StretchActivity activity;
    /**
     * Position of the last handled event in view pixels; the next move uses it as the start of its
     * stroke.
     */
    public float lastX;
    public float lastY;

    public StretchTouchListener(StretchActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false on the down event means the later events of that gesture are not
        // delivered here.
        if (activity.deformFilter == null) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        // The size is read now and captured with the points, because deform runs later inside a
        // Runnable.
        final float width = view.getWidth();
        final float height = view.getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The flag stays true from down until up or cancel, for the activity to read.
                activity.touching = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // These are copied into finals because the Runnable may run after lastX and lastY
                // below have already moved on to this point.
                final float fromX = lastX;
                final float fromY = lastY;
                // The filter lives on the GL thread, so the deform runs there.
                activity.imageView.flush(true, new Runnable() {
                    @Override
                    public void run() {
                        deform(fromX, fromY, x, y, width, height);
                    }
                });
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.touching = false;
                // The undo step goes through the same flush as the deforms, so it runs where the
                // filter lives.
                activity.imageView.flush(false, new Runnable() {
                    @Override
                    public void run() {
                        // The filter is checked again because it can be cleared between queuing
                        // and running.
                        if (activity.deformFilter != null) {
                            activity.deformFilter.pushDeformStep();
                            // The undo and redo masks are views, so they are updated on the UI
                            // thread, again only while a filter exists.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity.deformFilter != null) {
                                        StretchActivity.updateUndoRedoMasks(activity);
                                    }
                                }
                            });
                        }
                    }
                });
                return true;
        }
        // Other actions, such as a second finger going down, are reported as not handled.
        return false;
    }

    /**
     * Runs the deform for the current mode. Only Forward uses the start point; the other modes act
     * at the new point alone, and a mode with no case does nothing.
     */
    public void deform(float fromX, float fromY, float x, float y, float width, float height) {
        if (activity.deformFilter == null) {
            return;
        }
        switch (activity.stretchMode) {
            case Forward:
                activity.deformFilter.forwardDeform(fromX, fromY, x, y, width, height, activity.radiusValue, activity.strengthValue);
                break;
            case Bloat:
                activity.deformFilter.bloatDeform(x, y, width, height, activity.radiusValue, activity.strengthValue);
                break;
            case Wrinkle:
                activity.deformFilter.wrinkleDeform(x, y, width, height, activity.radiusValue, activity.strengthValue);
                break;
            case Restore:
                activity.deformFilter.restoreWithPoint(x, y, width, height, activity.radiusValue, activity.strengthValue);
                break;
        }
    }
}
