/*
 * Watches the native ad's media view for new children. When an ImageView is added,
 * adjustViewBounds makes it size itself to its drawable's aspect ratio. Other child types and all
 * removals are ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets an image the ad puts into the media view keep its aspect ratio.
 */
public class MediaHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    public final AdFragment fragment;

    public MediaHierarchyListener(AdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
