/*
 * Reads ad unit ids from the private "ads" SharedPreferences file through one shared instance. The
 * three constants are the keys, and AdUnitManager, AdSettings, AdsConfig and the banner
 * AdIdProvider all read through getAdId.
 */
package adsdk.config;

import android.content.Context;

/**
 * The ad unit ids, one per key, from the "ads" settings; a key that was never set gives "", which
 * means no ad of that kind is requested.
 */
public class AdIdProvider {
    public static final String NATIVE = "native", BANNER = "banner", INTERSTITIAL = "interstitial";
    public static final AdIdProvider instance = new AdIdProvider();

    public static AdIdProvider getInstance() {
        return instance;
    }

    public String getAdId(Context context, String key) {
        return context.getSharedPreferences("ads", Context.MODE_PRIVATE).getString(key, "");
    }
}
