/*
 * Static check that loaders run before requesting an ad; an empty id skips the request.
 */
package adsdk.loader;

/**
 * Checks on ad unit ids.
 */
public class AdUnitIds {
    /** True for a null or empty id, i.e. no ad unit configured. */
    public static boolean isEmpty(String adUnitId) {
        return adUnitId == null || adUnitId.length() == 0;
    }
}
