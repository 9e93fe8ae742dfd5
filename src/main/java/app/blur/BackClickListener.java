/*
 * On each click, reads the message and discard label from string resources and passes them to z.a
 * with the activity and fragment::onCancelClicked. The fragment must be attached when the button
 * is pressed, or getString throws.
 */
package app.blur;

import android.view.View;

import beauty.shop.sweet.snap.camera.R;

import e.v.z;

/**
 * Asks before the blur screen is left without saving; yes closes it through onCancelClicked.
 */
public class BackClickListener implements View.OnClickListener {
    public final BlurEraserFragment fragment;

    public BackClickListener(BlurEraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        z.a(fragment.getActivity(), null, fragment.getString(R.string.discard_unsave_change),
                fragment.getString(R.string.discard), true, true, fragment::onCancelClicked);
    }
}
