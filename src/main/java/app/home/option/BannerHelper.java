/*
 * Bundles a view, an activity and an id into one immutable holder; the owner passed to the
 * constructor is not stored.
 */
package app.home.option;

import android.app.Activity;
import android.view.View;

/**
 * What BannerLayoutListener needs to size an ad container: the measured banner view, the activity
 * holding the container and the container's id.
 */
public class BannerHelper {
    public final View view;
    public final Activity activity;
    public final int bannerId;

    public BannerHelper(HomeBaseActivity owner, View view, Activity activity, int bannerId) {
        this.view = view;
        this.activity = activity;
        this.bannerId = bannerId;
    }
}
