/*
 * Static entry points for two kinds of ad. showInterstitial uses the ad InterstitialHelper loaded
 * earlier and holds back the caller's next step until that ad closes. showNativeAd starts a fresh
 * request on each call and sets the container's visibility from the outcome.
 */
package app.ads.sdk.core.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.sdk.core.interstitial.impl.helper.InterstitialHelper;

import adsdk.loader.AdUnitIds;

/**
 * Shows the interstitial in front of a screen change and native ads in a container.
 */
public class AdsLoader {

    /**
     * Runs the continuation when the loaded interstitial is closed, or at once when none is
     * loaded.
     */
    public static void showInterstitial(Activity activity, Runnable continuation) {
        InterstitialAd interstitialAd = InterstitialHelper.interstitialAd;
        // An ad that was never requested or has not finished loading must not block the screen
        // change, so the continuation runs right away.
        if (interstitialAd == null || !interstitialAd.isLoaded()) {
            continuation.run();
            return;
        }
        // The listener is set just before show, so the continuation runs once the user dismisses
        // the ad. It replaces any listener set earlier on the same shared ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                continuation.run();
            }
        });
        interstitialAd.show();
    }

    /**
     * Loads a native ad into the container; with no unit id, or when loading fails, the container
     * is hidden. The count and flag (1 and false at every call) are not used here.
     */
    public static void showNativeAd(Activity activity, final ViewGroup container, int count, String adUnitId, boolean flag) {
        if (AdUnitIds.isEmpty(adUnitId)) {
            container.setVisibility(View.GONE);
            return;
        }
        // On success the container is made visible again, undoing any earlier hide.
        AdLoader loader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(ad -> container.setVisibility(View.VISIBLE))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        container.setVisibility(View.GONE);
                    }
                })
                .build();
        loader.loadAd(new AdRequest.Builder().build());
    }
}
