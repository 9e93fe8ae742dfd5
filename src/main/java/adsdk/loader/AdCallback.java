/*
 * Contract through which NativeAdLoadedListener passes each loaded ad on for display.
 */
package adsdk.loader;

/**
 * Receives a loaded ad (an AdView banner or a UnifiedNativeAd) to put on screen.
 */
public interface AdCallback {
    void showAd(Object ad);
}
