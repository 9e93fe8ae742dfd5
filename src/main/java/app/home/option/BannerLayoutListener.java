/*
 * Resizes a banner container once, after the first layout pass has given helper.view a height. The
 * listener unregisters itself, then sets the view found by helper.bannerId to that height less the
 * banner_padding_bottom dimension. For example, a height of 300 px less 24 px gives 276.
 * getDimension returns a float, so a padding of 24.7 is cut to 24 by the int cast.
 */
package app.home.option;

import android.os.Build;
import android.view.ViewTreeObserver;

import beauty.shop.sweet.snap.camera.R;

public class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BannerHelper helper;

    public BannerLayoutListener(BannerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists from API 16, and older releases only have
        // removeGlobalOnLayoutListener. Removing the listener first keeps the resize from running
        // again on every later layout pass.
        if (Build.VERSION.SDK_INT >= 16) {
            helper.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            helper.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // Size the container to the banner's height minus the bottom padding
        helper.activity.findViewById(helper.bannerId).getLayoutParams().height = helper.view.getHeight() - (int) helper.activity.getResources().getDimension(R.dimen.banner_padding_bottom);
    }
}
