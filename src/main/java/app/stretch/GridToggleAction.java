/*
 * Flips the deform mesh's visibility on the filter, then mirrors the new state into the grid
 * button on the UI thread.
 */
package app.stretch;

import com.solvalor.newpiceditorrepo.ui.stretch.StretchActivity;

/**
 * Shows or hides the deform mesh; the grid button stays selected while the mesh shows. Runs on
 * the GL thread.
 */
public class GridToggleAction implements Runnable {
    public final StretchActivity activity;

    public GridToggleAction(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing until the activity has a deform filter.
        if (activity.deformFilter == null) {
            return;
        }
        // The button's current selected state is the record of whether the mesh shows. The new
        // state is its opposite.
        final boolean show = !activity.gridButton.isSelected();
        activity.deformFilter.showMesh(show);
        // Views may be changed only on the UI thread, so the button update is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.gridButton.setSelected(show);
            }
        });
    }
}
