/*
 * Singleton reading the native and interstitial unit ids through adsdk.config.AdIdProvider under
 * the "native" and "interstitial" keys. Both return "" for an unset key, which AdUnitIds.isEmpty
 * treats as no ad.
 */
package app.ads.sdk.core.loader;

import android.content.Context;

import adsdk.config.AdIdProvider;

/**
 * Gives the native and interstitial unit ids from the ad settings.
 */
public class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();

    public static AdsConfig getInstance() {
        return instance;
    }

    public String getNativeConfig(Context context) {
        return AdIdProvider.getInstance().getAdId(context, AdIdProvider.NATIVE);
    }

    public String getInterstitialId(Context context) {
        return AdIdProvider.getInstance().getAdId(context, AdIdProvider.INTERSTITIAL);
    }
}
