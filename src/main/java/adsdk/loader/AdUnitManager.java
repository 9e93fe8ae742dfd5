/*
 * Singleton that reads the banner id through adsdk.config.AdIdProvider under the "banner" key; an
 * unset key gives "", which AdUnitIds.isEmpty reports as empty.
 */
package adsdk.loader;

import android.content.Context;

import adsdk.config.AdIdProvider;

/**
 * Gives the banner unit id from the ad settings.
 */
public class AdUnitManager {
    public static final AdUnitManager instance = new AdUnitManager();

    public static AdUnitManager getInstance() {
        return instance;
    }

    public String getBannerId(Context context) {
        return AdIdProvider.getInstance().getAdId(context, AdIdProvider.BANNER);
    }
}
