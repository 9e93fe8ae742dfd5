/*
 * Hides the colour layer drawable for the length of a press on the before button. On release it
 * restores tool.blendAlpha, so the opacity bar's setting survives the comparison.
 */
package app.beauty.slim.tool;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after: while the before button is held the colour layer is hidden.
 */
public class SlimTouchListener implements View.OnTouchListener {
    public final VelneViaTool tool;

    public SlimTouchListener(VelneViaTool tool) {
        this.tool = tool;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            tool.drawables[1].setAlpha(0);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            tool.drawables[1].setAlpha(tool.blendAlpha);
        }
        // Returns true for every event, so the button keeps receiving the gesture through the
        // ACTION_UP that restores the layer.
        return true;
    }
}
