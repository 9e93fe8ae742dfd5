/*
 * Redo button of the cut screen: each click asks the activity's mask view to redo one step, and
 * does nothing while that view is absent.
 */
package app.cut.fragment;

import android.view.View;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

/**
 * Redo of the mask edits.
 */
public class RedoClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public RedoClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.cutView != null) {
            activity.cutView.redo();
        }
    }
}
