/*
 * Passes every argument unchanged to BannerLoader.load, so the empty-id and failure handling there
 * applies here too.
 */
package app.ads.mediation.banner.loader;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.core.display.banner.BannerLoader;

/**
 * The banner loader under the name the beauty screen uses.
 */
public class BannerAdLoader {
    public static void load(Activity activity, ViewGroup container, int count, String adUnitId, boolean flag) {
        BannerLoader.load(activity, container, count, adUnitId, flag);
    }
}
