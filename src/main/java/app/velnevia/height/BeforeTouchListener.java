/*
 * Swaps the height tool's image view between its backup and working bitmaps while a button is
 * held.
 */
package app.velnevia.height;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Before/after: while the before button is held the canvas as it was when the tool opened is shown.
 */
public class BeforeTouchListener implements View.OnTouchListener {
    public final HeightEditor editor;

    public BeforeTouchListener(HeightEditor editor) {
        this.editor = editor;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            editor.scaleView.setImageBitmap(editor.backupBitmap);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            editor.scaleView.setImageBitmap(editor.workBitmap);
        }
        return true;
    }
}
