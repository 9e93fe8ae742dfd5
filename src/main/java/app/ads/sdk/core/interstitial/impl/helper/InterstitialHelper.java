/*
 * Constructing it starts an interstitial request and keeps the ad in a static field, where
 * AdsLoader.showInterstitial later finds it.
 */
package app.ads.sdk.core.interstitial.impl.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import adsdk.loader.AdUnitIds;
import app.ads.sdk.core.loader.AdsConfig;
import e.v.z;

/**
 * Loads the interstitial that AdsLoader.showInterstitial shows, when ads are on and a unit id is
 * set.
 */
public class InterstitialHelper {
    /**
     * Static and shared by all instances: it is null until the first construction that passes the
     * check, and each later one replaces it.
     */
    public static InterstitialAd interstitialAd;

    public InterstitialHelper(Activity activity) {
        String adUnitId = AdsConfig.getInstance().getInterstitialId(activity);
        if (z.e() && !AdUnitIds.isEmpty(adUnitId)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
