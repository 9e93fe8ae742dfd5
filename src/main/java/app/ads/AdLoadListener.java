/*
 * Receives ad results for one AdFragment and puts them on screen, deciding by runtime type. A
 * banner AdView is moved into the fragment's banner container and loaded. A UnifiedNativeAd has
 * its assets written into the card's views and is registered with the fragment's
 * UnifiedNativeAdView. Either way the other ad area is hidden, and the fragment's public view
 * fields are read directly, so this only works once the fragment's view exists.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import adsdk.loader.AdCallback;

public class AdLoadListener implements AdCallback {
    /**
     * Also used by AdFragment to reach loadServerAds when no unit id is configured.
     */
    public final AdFragment fragment;

    /**
     * A null ad, or one of any other type, is ignored and leaves all visibility unchanged.
     */
    public void showAd(Object ad) {
        if (ad != null) {
            if (ad instanceof AdView) {
                AdView adView = (AdView) ad;
                // A view can have only one parent, so a banner still attached elsewhere is
                // detached first; addView would throw otherwise.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                fragment.bannerContainer.addView(adView);
                // The container is shown right after the request is issued, not when the banner
                // finishes loading.
                adView.loadAd(new AdRequest.Builder().build());
                fragment.bannerContainer.setVisibility(View.VISIBLE);
                fragment.nativeAdsLayout.setVisibility(View.GONE);
            }
            else if (ad instanceof UnifiedNativeAd) {
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) ad;
                AdFragment adFragment = fragment;
                UnifiedNativeAdView nativeAdView = adFragment.nativeAdView;
                View rootCard = adFragment.rootCard;
                String callToActionText = null;
                nativeAd.getVideoController().setVideoLifecycleCallbacks(new AdVideoCallback(adFragment));
                MediaView mediaView = (MediaView) rootCard.findViewById(R.id.ad_media);
                nativeAdView.setMediaView(mediaView);
                mediaView.setOnHierarchyChangeListener(new MediaHierarchyListener(adFragment));
                nativeAdView.setHeadlineView(rootCard.findViewById(R.id.ad_headline));
                nativeAdView.setBodyView(rootCard.findViewById(R.id.ad_body));
                // The click target registered with the SDK is the onClickItem view, while the
                // call-to-action text goes to the separate ad_call_to_action button below.
                nativeAdView.setCallToActionView(rootCard.findViewById(R.id.onClickItem));
                nativeAdView.setIconView(rootCard.findViewById(R.id.ad_app_icon));
                TextView headlineView = (TextView) nativeAdView.getHeadlineView();
                headlineView.setText(nativeAd.getHeadline());
                TextView bodyView = (TextView) nativeAdView.getBodyView();
                bodyView.setText(nativeAd.getBody());
                Button callToAction = (Button) rootCard.findViewById(R.id.ad_call_to_action);
                callToActionText = nativeAd.getCallToAction();
                callToAction.setText(callToActionText);
                // A missing icon is made INVISIBLE, so it keeps its space in the layout.
                if (nativeAd.getIcon() == null) {
                    nativeAdView.getIconView().setVisibility(View.INVISIBLE);
                } else {
                    ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    nativeAdView.getIconView().setVisibility(View.VISIBLE);
                }
                // Price, store, rating and advertiser views are not registered here, so each is
                // handled only when its getter returns a view. Missing price or store values keep
                // their space, while a missing rating or advertiser is removed with GONE.
                if (nativeAdView.getPriceView() != null) {
                    if (nativeAd.getPrice() == null) {
                        nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
                    }
                }
                if (nativeAdView.getStoreView() != null) {
                    if (nativeAd.getStore() == null) {
                        nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
                    }
                }
                if (nativeAdView.getStarRatingView() != null) {
                    if (nativeAd.getStarRating() == null) {
                        nativeAdView.getStarRatingView().setVisibility(View.GONE);
                    } else {
                        ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                        nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                }
                if (nativeAdView.getAdvertiserView() != null) {
                    if (nativeAd.getAdvertiser() == null) {
                        nativeAdView.getAdvertiserView().setVisibility(View.GONE);
                    } else {
                        ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                        nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                }
                // Called after every asset view is registered and filled, so the ad is bound to
                // the finished view.
                nativeAdView.setNativeAd(nativeAd);
                fragment.bannerContainer.setVisibility(View.GONE);
                fragment.nativeAdsLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    public AdLoadListener(AdFragment fragment) {
        this.fragment = fragment;
    }

}
