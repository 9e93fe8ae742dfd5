/*
 * Calls the activity's onBackPressed, so the on-screen back button goes through the same path as
 * the system back.
 */
package app.cut.fragment;

import android.view.View;

import com.solvalor.newpiceditorrepo.ui.cut.CutActivity;

/**
 * The back button does what the system back does.
 */
public class BackClickListener implements View.OnClickListener {
    public final CutActivity activity;

    public BackClickListener(CutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
