/*
 * Bridges the ad SDK's native-ad loaded event to an AdCallback: each UnifiedNativeAd delivered
 * goes unchanged to callback.showAd, with no filtering or caching.
 */
package adsdk.loader;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Hands a loaded native ad to the callback that shows it.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final AdCallback callback;

    public NativeAdLoadedListener(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        callback.showAd(ad);
    }
}
