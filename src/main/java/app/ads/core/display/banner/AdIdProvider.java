/*
 * Singleton with the same banner lookup as AdUnitManager, delegating to adsdk.config.AdIdProvider
 * under the "banner" key; an unset key yields "".
 */
package app.ads.core.display.banner;

import android.content.Context;

/**
 * Gives the banner unit id from the ad settings.
 */
public class AdIdProvider {
    public static final AdIdProvider instance = new AdIdProvider();

    public static AdIdProvider getInstance() {
        return instance;
    }

    public String getBannerId(Context context) {
        return adsdk.config.AdIdProvider.getInstance().getAdId(context, adsdk.config.AdIdProvider.BANNER);
    }
}
