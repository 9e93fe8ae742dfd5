/*
 * Builds a smart-banner AdView for one unit id, adds it to the given container and starts the
 * request. On an empty id or a failed load, the container's visibility is the only thing changed.
 */
package app.ads.core.display.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import adsdk.loader.AdUnitIds;

/**
 * Puts a banner into a container.
 */
public class BannerLoader {

    /**
     * With no unit id, or when loading fails, the container is hidden. The count and flag (1 and
     * false at every call) are not used here.
     */
    public static void load(Activity activity, final ViewGroup container, int count, String adUnitId, boolean flag) {
        if (AdUnitIds.isEmpty(adUnitId)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        // SMART_BANNER lets the SDK size the banner to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                container.setVisibility(View.GONE);
            }
        });
        // The view is attached before loadAd, so a banner that loads fills the container with no
        // further step. A failure hides the whole container through the listener above.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
