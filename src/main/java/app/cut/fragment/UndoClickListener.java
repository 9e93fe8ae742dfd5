/*
 * Undo button of the cut screen: each click asks the activity's mask view to undo one step, and
 * does nothing while that view is absent.
 */
package app.cut.fragment;

import android.view.View;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

/**
 * Undo of the mask edits.
 */
public class UndoClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public UndoClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cutView != null) {
            activity.cutView.undo();
        }
    }
}
