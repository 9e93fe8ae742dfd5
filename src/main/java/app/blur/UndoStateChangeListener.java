/*
 * Sets each mask's visibility from the counts. Only a count greater than zero matters: the mask is
 * then GONE and the button can be used; otherwise the mask stays VISIBLE.
 */
package app.blur;

import android.view.View;

/**
 * Greys out the undo and redo buttons of the blur screen: their mask covers a button while it
 * has nothing to step over.
 */
public class UndoStateChangeListener {
    public final BlurEraserFragment fragment;

    public UndoStateChangeListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    public void onUndoStateChanged(int undoCount, int redoCount) {
        fragment.maskUndo.setVisibility(undoCount > 0 ? View.GONE : View.VISIBLE);
        fragment.maskRedo.setVisibility(redoCount > 0 ? View.GONE : View.VISIBLE);
    }
}
