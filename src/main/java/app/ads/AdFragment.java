/*
 * Shows one ad inside a card and picks its source when the view is created: a native ad unit if
 * one is configured, otherwise a banner unit, otherwise ads fetched from the app's own server.
 * Native and banner results go through an AdLoadListener. That listener fills the views this
 * fragment exposes as public fields and switches between the banner container and the native
 * layout. Server ads are bound by bindAd, which fills the same card by hand and opens a store page
 * or link on tap. useServerAds, layoutId and cornerRadius are read in onCreateView, so they must
 * be set before the view is created.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import beauty.shop.sweet.snap.camera.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solvalor.newpiceditorrepo.ads.model.Ads;
import com.solvalor.newpiceditorrepo.ads.model.AdsResponse;
import com.solvalor.newpiceditorrepo.network.APIClient;
import com.solvalor.newpiceditorrepo.network.GetData;

import com.bumptech.glide.Glide;

import adsdk.config.AdIdProvider;
import adsdk.loader.AdEventListener;
import adsdk.loader.AdUnitIds;
import adsdk.loader.AdUnitManager;
import adsdk.loader.NativeAdLoadedListener;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdFragment extends Fragment {

    /**
     * These view fields stay null until onCreateView has run, and AdLoadListener reads them
     * directly.
     */
    public UnifiedNativeAdView nativeAdView;
    public FrameLayout bannerContainer;
    public CardView rootCard;
    public FragmentActivity host;
    public View nativeAdsLayout;

    /**
     * Corner radius in dp; 0 leaves square corners.
     */
    public int cornerRadius = 0;
    /**
     * When true, the ad SDK is skipped and only the server list is requested.
     */
    public boolean useServerAds = false;
    /**
     * 0 selects the default ads_fragment layout; any other layout is inflated in its place and
     * must contain the same view ids, since rootCard is used straight away.
     */
    public int layoutId = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId == 0 ? R.layout.ads_fragment : layoutId, container, false);
        this.nativeAdsLayout = view.findViewById(R.id.fmlNativeAds);
        this.bannerContainer = view.findViewById(R.id.bannerAds);
        this.rootCard = view.findViewById(R.id.rootView);
        this.nativeAdView = view.findViewById(R.id.tnaRoot);
        // Converts the dp radius to pixels as densityDpi/160; e.g. cornerRadius 8 on a 480 dpi
        // screen gives 8 * 3 = 24 px.
        this.rootCard.setRadius(cornerRadius * (view.getContext().getResources().getDisplayMetrics().densityDpi/160f));
        if (this.useServerAds) {
            loadServerAds();
        }
        else {
            Context context = getContext();
            AdUnitManager.getInstance();
            Context configContext = getContext();
            AdLoader loader = null;
            // Both SDK wrappers below forward to this one listener, so native results, banners and
            // the server fallback all end in the same fragment views.
            String nativeAdUnitId = AdIdProvider.getInstance().getAdId(configContext, AdIdProvider.NATIVE);
            AdLoadListener listener = new AdLoadListener(this);
            if (AdUnitIds.isEmpty(nativeAdUnitId)) {
                // no native unit: fall back to a banner, then to the server's own ads
                String bannerAdUnitId = AdUnitManager.getInstance().getBannerId(context);
                if (AdUnitIds.isEmpty(bannerAdUnitId)) {
                    listener.fragment.loadServerAds();
                } else {
                    // The banner is only created and sized here; showAd attaches it to
                    // bannerContainer and issues its load request.
                    AdView bannerView = new AdView(context);
                    bannerView.setAdUnitId(bannerAdUnitId);
                    bannerView.setAdSize(AdSize.BANNER);
                    listener.showAd(bannerView);
                }
            } else {
                NativeAdLoadedListener nativeListener = new NativeAdLoadedListener(listener);
                AdEventListener eventListener = new AdEventListener(listener);
                loader = new AdLoader.Builder(context, nativeAdUnitId)
                        .forUnifiedNativeAd(nativeListener)
                        .withAdListener(eventListener)
                        .build();
                // The request runs asynchronously, so onCreateView returns before any native ad
                // arrives.
                loader.loadAd(new AdRequest.Builder().build());
            }
        }
        return view;
    }

    /**
     * Requests the server's ad list and binds at most one entry. Nothing is bound when the body or
     * its list is null, or when the list has neither one nor two entries. In those cases the
     * native layout's visibility is left as it was; only a network failure hides it.
     */
    public final void loadServerAds() {
        Callback<AdsResponse> callback = new Callback<AdsResponse>() {
            @Override
            public void onResponse(Call<AdsResponse> call, Response<AdsResponse> response) {
                AdsResponse myAdsResponse = response.body();
                if (myAdsResponse != null) {
                    ArrayList<Ads> alNew = myAdsResponse.getArrayAds();
                    if (alNew == null) return;
                    // host is assigned in onCreate(), so a response must arrive after that has run.
                    String packageName = host.getApplicationContext().getPackageName();
                    int size = alNew.size();
                    if (size == 1) {
                        bindAd(alNew.get(0));
                    }
                    else if (size == 2) {
                        // skip the entry that advertises this app itself
                        if (alNew.get(0).getPackageName().equalsIgnoreCase(packageName)) {
                            bindAd(alNew.get(1));
                        } else {
                            bindAd(alNew.get(0));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdsResponse> call, Throwable t) {
                nativeAdsLayout.setVisibility(View.GONE);
            }
        };
        // create the service proxy for the API interface
        APIClient.getClient().create(GetData.class).getFileAds().enqueue(callback);
    }

    /**
     * Fills the card with a server ad and makes the native layout visible. It returns without
     * change once the fragment has no context, since Glide and the click intents need one.
     */
    public void bindAd(Ads ads) {
        if (getContext() == null) return;
        nativeAdsLayout.setVisibility(View.VISIBLE);
        RoundedImageView icon = rootCard.findViewById(R.id.ad_app_icon);
        TextView headline = rootCard.findViewById(R.id.ad_headline);
        TextView body = rootCard.findViewById(R.id.ad_body);
        ImageView media = rootCard.findViewById(R.id.imvCover);
        Button callToAction = rootCard.findViewById(R.id.ad_call_to_action);
        // Made non-clickable so the button does not consume taps itself; the click handling is set
        // on nativeAdView below.
        callToAction.setClickable(false);
        View advertiser = rootCard.findViewById(R.id.advertiserView);
        // The advertiser view is optional in the layout; when present it is hidden for server ads.
        if (advertiser != null){
            advertiser.setVisibility(View.GONE);
        }
        TextView sponsor = rootCard.findViewById(R.id.ad_sponsor);
        Glide.with(getContext()).load(ads.getIconLink()).into(icon);
        Glide.with(getContext()).load(ads.getCoverLink()).centerCrop().into(media);
        headline.setText(ads.getAppName());
        body.setText(ads.getDescription());
        callToAction.setText(ads.getActionText());
        media.setVisibility(View.VISIBLE);
        sponsor.setVisibility(View.VISIBLE);
        // A non-empty package name takes priority over the link; e.g. an entry with both opens the
        // store page. With neither, the tap does nothing.
        nativeAdView.setOnClickListener(v -> {
            if (ads.getPackageName() != null && !ads.getPackageName().isEmpty()) {
                String packageName = ads.getPackageName();
                Uri uri = Uri.parse("market://details?id=" + packageName);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no store app installed: open the store page in a browser
                    startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            } else {
                String link = ads.getLink();
                if (link == null) return;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(link));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open the link: nothing to show
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for loadServerAds, which reads the application's package name from it when the
        // response arrives.
        this.host = getActivity();
    }
}
