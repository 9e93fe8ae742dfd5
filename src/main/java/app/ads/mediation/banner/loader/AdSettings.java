/*
 * Singleton giving the banner unit id, read through adsdk.config.AdIdProvider under the "banner"
 * key; "" comes back when the key was never set.
 */
package app.ads.mediation.banner.loader;

import android.content.Context;

import adsdk.config.AdIdProvider;

/**
 * Gives the banner unit id from the ad settings.
 */
public class AdSettings {
    public static final AdSettings instance = new AdSettings();

    public static AdSettings getInstance() {
        return instance;
    }

    public String getAdUnitId(Context context) {
        return AdIdProvider.getInstance().getAdId(context, AdIdProvider.BANNER);
    }
}
