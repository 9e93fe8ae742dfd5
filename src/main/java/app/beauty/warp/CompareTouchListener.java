/*
 * Swaps the image view between tool.source and tool.editBitmap for the length of a press, leaving
 * both bitmaps untouched.
 */
package app.beauty.warp;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after: while the before button is held the unwarped source is shown.
 */
public class CompareTouchListener implements View.OnTouchListener {
    public final MeshWarpTool tool;

    public CompareTouchListener(MeshWarpTool tool) {
        this.tool = tool;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tool.imageView.setImageBitmap(tool.source);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            tool.imageView.setImageBitmap(tool.editBitmap);
        }
        // Consumes every event, so the view keeps getting the gesture and the ACTION_UP that puts
        // editBitmap back.
        return true;
    }
}
