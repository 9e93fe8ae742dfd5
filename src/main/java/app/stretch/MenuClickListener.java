/*
 * Maps a stretch menu tap onto the activity's state. The tap sets modeIndex, and for the deform
 * items also stretchMode, then swaps which of the two footers shows.
 */
package app.stretch;

import android.view.View;

import app.ui.adapter.MainMenuAdapter;

import com.solvalor.newpiceditorrepo.ui.stretch.StretchActivity;

/**
 * Stretch menu: Forward, Bloat, Wrinkle, Radius, Restore. Radius shows the radius bar (modeIndex
 * 1); the others pick the deform mode and show the strength bar (modeIndex 2).
 */
public class MenuClickListener implements MainMenuAdapter.OnMenuItemClickListener {
    public final StretchActivity activity;

    public MenuClickListener(StretchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position) {
        // The radius item changes no deform mode; it only shows secondFooter and hides the
        // strength footer.
        if (position == 3) {
            activity.modeIndex = 1;
            activity.footer.setVisibility(View.INVISIBLE);
            activity.secondFooter.setVisibility(View.VISIBLE);
            return;
        }
        // Positions 0 to 2 are Forward, Bloat and Wrinkle in order. Any other position, 4
        // included, falls through to Restore.
        if (position == 0) {
            activity.stretchMode = StretchActivity.StretchMode.Forward;
        } else if (position == 1) {
            activity.stretchMode = StretchActivity.StretchMode.Bloat;
        } else if (position == 2) {
            activity.stretchMode = StretchActivity.StretchMode.Wrinkle;
        } else {
            activity.stretchMode = StretchActivity.StretchMode.Restore;
        }
        // Every deform item, Restore included, shows the strength footer and hides secondFooter.
        activity.modeIndex = 2;
        activity.footer.setVisibility(View.VISIBLE);
        activity.secondFooter.setVisibility(View.INVISIBLE);
    }
}
