/*
 * Loads one AdMob native ad for a given size, renders it into an inflated NativeAdView and puts
 * that view into a caller's container. show stores the size and starts a request. The native-ad
 * callback counts the load, destroys the previous ad, inflates the big or small layout and binds
 * the assets. The AdListener's onAdLoaded then replaces the container's children with that view.
 * Load failures go to the caller's CustomAdListener, the only signal returned, and the instance
 * keeps the current ad so a later load or hide can destroy it.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.talvelor.applock.locker.R;

public class AdMobNativeAdClass {

    /**
     * Size from the latest show call; both the layout choice and PopulateNativeAd read it when an
     * ad arrives.
     */
    AdConfigNative.AD_SIZE mAd_size;
    Activity mActivity;
    ViewGroup linearLayout;
    /**
     * The ad currently shown, kept so it can be destroyed when it is replaced or hidden.
     */
    NativeAd mNativeAd;
    NativeAdView adView;
    CustomAdListener customAdListener;
    String TAG = "_AdMobNativeAdClass_";


    /**
     * The listener may be null; failures are then only logged.
     */
    public AdMobNativeAdClass(Activity activity, ViewGroup layout, CustomAdListener adListener) {
        mActivity = activity;
        linearLayout = layout;
        customAdListener = adListener;
    }

    public void show(AdConfigNative.AD_SIZE ad_size) {
        mAd_size = ad_size;
        Refresh_ad();
    }

    public void hide() {
        if (mNativeAd != null) mNativeAd.destroy();
    }

    /**
     * Each call sends a new request with the native unit id from preferences, using the size
     * stored by the last show.
     */
    public void Refresh_ad() {
        AdLoader.Builder builder = new AdLoader.Builder(mActivity, SaveSharedPref.GetAdMobNative(mActivity));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                Log.d(TAG, "onNativeAdLoaded: ");
                // This shared counter also drives the alternation in the banner and native config
                // classes.
                SaveSharedPref.IncreaseAdLoadCountAllBanner(mActivity);

                // The old ad is destroyed before the reference is replaced.
                if (mNativeAd != null) mNativeAd.destroy();
                mNativeAd = nativeAd;
                // Any size other than NATIVE_BIG gets the small layout.
                if (mAd_size == AdConfigNative.AD_SIZE.NATIVE_BIG)
                    adView = (NativeAdView) mActivity.getLayoutInflater()
                            .inflate(R.layout.ad_unified, null);

                else
                    adView = (NativeAdView) mActivity.getLayoutInflater()
                            .inflate(R.layout.ad_unified_small, null);
                PopulateNativeAd(nativeAd, adView);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d(TAG, "onAdFailedToLoad: ");
                // The caller receives the message, a space and the numeric error code as one
                // string.
                if (customAdListener != null)
                    customAdListener.OnAdError(loadAdError.getMessage() + " " + loadAdError.getCode());
            }


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(TAG, "onAdLoaded: ");
                // Adds the adView inflated by the native-ad callback, clearing whatever the
                // container held before.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder()
                        // Video ads start muted.
                        .setStartMuted(true).build())
                .build()).build().loadAd(new AdRequest.Builder().build());
    }


    private void PopulateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        // Only the big layout has a media view.
        if (mAd_size == AdConfigNative.AD_SIZE.NATIVE_BIG)
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each asset view is registered with the NativeAdView before it is filled.
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Fill in the headline and, for the big layout, the media content.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // The media view is registered only for the big layout, so this call must stay behind the
        // same size test.
        if (mAd_size == AdConfigNative.AD_SIZE.NATIVE_BIG)
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView())
                    .setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so binding the NativeAdView to
        // this ad is the last step.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Reports only load failures; a successful load is not signalled.
     */
    public interface CustomAdListener {
        void OnAdError(String error);
    }
}
