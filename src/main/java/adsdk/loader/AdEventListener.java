/*
 * Hides the native ad card of the AdFragment reached through the AdLoadListener when the ad SDK
 * reports a failed load. Every other event keeps AdListener's behaviour.
 */
package adsdk.loader;

import android.view.View;

import com.google.android.gms.ads.AdListener;

import app.ads.AdLoadListener;

/**
 * Ad events of an AdFragment's native ad: when loading fails the native card is hidden.
 */
public class AdEventListener extends AdListener {
    public final AdLoadListener listener;

    public AdEventListener(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.fragment.nativeAdsLayout.setVisibility(View.GONE);
    }
}
