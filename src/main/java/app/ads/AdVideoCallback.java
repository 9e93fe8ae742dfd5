/*
 * Holds the AdFragment it was made for and overrides no VideoLifecycleCallbacks method, so every
 * video event keeps the base class's behaviour.
 */
package app.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of the native ad shown in an AdFragment; none of them changes the card.
 */
public class AdVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public final AdFragment fragment;

    public AdVideoCallback(AdFragment fragment) {
        this.fragment = fragment;
    }
}
