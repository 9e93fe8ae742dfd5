/*
 * Steps the deform filter forward once on the calling thread, then refreshes the undo and redo
 * masks on the UI thread.
 */
package app.stretch;

import com.solvalor.newpiceditorrepo.ui.stretch.StretchActivity;

/**
 * Goes one deform step forward, then updates the undo and redo masks on the UI thread. Runs on the
 * GL thread.
 */
public class RedoAction implements Runnable {
    public final StretchActivity activity;

    public RedoAction(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing until the activity has a deform filter.
        if (activity.deformFilter == null) {
            return;
        }
        activity.deformFilter.redo();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checks again because the filter may be gone by the time the UI thread runs this.
                if (activity.deformFilter != null) {
                    StretchActivity.updateUndoRedoMasks(activity);
                }
            }
        });
    }
}
