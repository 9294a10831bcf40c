package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;

/**
 * Keeps one AdMob native ad preloaded, like FbNativeNew does for Facebook. Showing an ad uses it
 * up and starts loading the next one; without a preloaded ad ShowAd loads one and shows it when
 * it arrives. NATIVE_BIG is drawn with ad_unified, every other size with ad_unified_small.
 */
public class AdMobNativeNew {
    String TAG = "_AdMobNativeNew_";
    NativeAd nativeAd;
    CustomAdListener customAdListener;

    /**
     * Drops any held ad and preloads a new one without showing it.
     */
    public void Init() {
        Log.d(TAG, "Init: ");
        nativeAd = null;
        Load(null, null, null);
    }

    public void ShowAd(Activity activity, LinearLayout mainLayout, AdConfigNativeNew.AD_SIZE ad_size, CustomAdListener listener) {
        Log.d(TAG, "ShowAd: ");
        this.customAdListener = listener;
        if (nativeAd != null) {
            ShowInLayout(activity, mainLayout, ad_size, nativeAd);
            Init();
        } else {
            Load(activity, mainLayout, ad_size);
        }
    }

    /**
     * With a layout the ad is shown as soon as it loads; without one it is only kept. A failure
     * goes to the waiting listener once.
     */
    private void Load(final Activity activity, final LinearLayout mainLayout, final AdConfigNativeNew.AD_SIZE ad_size) {
        new AdLoader.Builder(BaseApplication.Get(), SaveSharedPref.GetAdMobNative(BaseApplication.Get()))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd ad) {
                        Log.d(TAG, "onNativeAdLoaded: ");
                        if (mainLayout != null) {
                            ShowInLayout(activity, mainLayout, ad_size, ad);
                            Init();
                        } else {
                            nativeAd = ad;
                        }
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        if (customAdListener != null) {
                            customAdListener.OnAdError(loadAdError.getMessage() + " " + loadAdError.getCode());
                            customAdListener = null;
                        }
                        // As in FbNativeNew, a failed show starts a new preload for the next ShowAd.
                        if (mainLayout != null) {
                            Init();
                        }
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder()
                        .setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build())
                        .build()).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fills the ad's views as AdMobNativeAdClass does and puts it alone in mainLayout.
     */
    private void ShowInLayout(Activity activity, LinearLayout mainLayout, AdConfigNativeNew.AD_SIZE ad_size, NativeAd ad) {
        boolean big = ad_size == AdConfigNativeNew.AD_SIZE.NATIVE_BIG;
        NativeAdView adView = (NativeAdView) activity.getLayoutInflater()
                .inflate(big ? R.layout.ad_unified : R.layout.ad_unified_small, null);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // Only the big layout has a media view.
        if (big) {
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.getMediaView().setMediaContent(ad.getMediaContent());
        }
        // Assets missing from an ad hide their views.
        adView.getCallToActionView().setVisibility(ad.getCallToAction() == null ? View.GONE : View.VISIBLE);
        ((TextView) adView.getCallToActionView()).setText(ad.getCallToAction());
        adView.getIconView().setVisibility(ad.getIcon() == null ? View.GONE : View.VISIBLE);
        if (ad.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.getStarRatingView().setVisibility(ad.getStarRating() == null ? View.GONE : View.VISIBLE);
        if (ad.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
        }
        adView.getAdvertiserView().setVisibility(ad.getAdvertiser() == null ? View.GONE : View.VISIBLE);
        ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
        adView.setNativeAd(ad);
        mainLayout.removeAllViews();
        mainLayout.addView(adView);
    }

    public interface CustomAdListener {
        void OnAdError(String error);
    }
}
