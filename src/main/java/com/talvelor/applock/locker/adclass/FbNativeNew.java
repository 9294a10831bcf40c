/*
 * Shows an Audience Network native ad inside a caller's LinearLayout while keeping one ad
 * preloaded. Init starts a background load into nativeAd. ShowAd renders that ad at once when it
 * is loaded and still valid; otherwise it falls back to LoadAndShowAd, which destroys the current
 * ad and renders a freshly loaded one when it arrives. After each render or failed load, the ad is
 * dropped and Init starts the next preload. All load handlers share the customAdListener field, so
 * an error reaches whichever listener is current at that moment.
 */
package com.talvelor.applock.locker.adclass;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.talvelor.applock.locker.BaseApplication;

public class FbNativeNew {
    String TAG = "_FbNativeNew_";
    /**
     * Holds the ad being preloaded or loaded for display; Init and LoadAndShowAd replace it, and
     * it is set to null once its ad is shown.
     */
    NativeAd nativeAd;


    public void Init() {
        Log.d(TAG, "Init: ");
        // The placement ID is read from shared preferences on every call, so a changed ID takes
        // effect on the next load.
        nativeAd = new NativeAd(BaseApplication.Get(), SaveSharedPref.GetFbNative(BaseApplication.Get()));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError_fb: " + adError.getErrorMessage());
                // Reports the failure with the code appended straight after the message, then
                // clears the listener so it gets at most one error from this handler.
                if (customAdListener != null) {
                    customAdListener.OnAdError(adError.getErrorMessage() + adError.getErrorCode());
                    customAdListener = null;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only logs; the ad stays in nativeAd until a later ShowAd finds it through
                // isAdLoaded.
                Log.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media along with the load.
        NativeAdBase.NativeLoadAdConfig config = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
        nativeAd.loadAd(config);
    }

    /**
     * Listener for the show in progress; ShowAd and LoadAndShowAd set it, and it is cleared after
     * a render or a reported error.
     */
    CustomAdListener customAdListener;

    public void LoadAndShowAd(final LinearLayout mainLayout, final AdConfigNativeNew.AD_SIZE ad_size, final CustomAdListener listener) {
        Log.d(TAG, "LoadAndShowAd: ");
        this.customAdListener = listener;
        // The preloaded ad is destroyed even if it had loaded, because this path always waits for
        // a fresh request.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = new NativeAd(BaseApplication.Get(), SaveSharedPref.GetFbNative(BaseApplication.Get()));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError_fb: " + adError.getErrorMessage());
                if (customAdListener != null) {
                    customAdListener.OnAdError(adError.getErrorMessage() + adError.getErrorCode());
                    customAdListener = null;
                }
                // The failed request is discarded and a new preload begins, so a later ShowAd can
                // still find a ready ad.
                nativeAd = null;
                Init();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(BaseApplication.Get(), (NativeAd) ad);
                Log.d(TAG, "onAdLoaded: LoadAndShow ");
                // Heights are raw pixel values given to LayoutParams: 300 for NATIVE_SMALL and 600
                // for NATIVE_BIG. Any other size leaves the layout untouched, but the ad is still
                // dropped below.
                switch (ad_size) {
                    case NATIVE_SMALL:
                        mainLayout.removeAllViews();
                        mainLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
                        break;
                    case NATIVE_BIG:
                        mainLayout.removeAllViews();
                        mainLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                        break;
                }
                // The shown ad is dropped and a new preload starts, so the same ad is never
                // rendered twice. The caller has its ad, so the preload's errors are not its own.
                customAdListener = null;
                nativeAd = null;
                Init();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        NativeAdBase.NativeLoadAdConfig config = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
        nativeAd.loadAd(config);
    }


    public void ShowAd(final LinearLayout mainLayout, final AdConfigNativeNew.AD_SIZE ad_size, final CustomAdListener listener) {
        Log.d(TAG, "ShowAd: ");
        this.customAdListener = listener;
        // The ad is rendered without a new request only when it has loaded and has not been
        // invalidated since.
        if (nativeAd != null && nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated()) {
            View adView = NativeAdView.render(BaseApplication.Get(), nativeAd);
            Log.d(TAG, "ShowAd: ");
            switch (ad_size) {
                case NATIVE_SMALL:
                    mainLayout.removeAllViews();
                    mainLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
                    break;
                case NATIVE_BIG:
                    mainLayout.removeAllViews();
                    mainLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
                    break;
            }
            // The listener is cleared without being called, so a successful show never invokes it.
            customAdListener = null;
            nativeAd = null;
            Init();
        } else {
            // Falls back to an on-demand load; the listener stored above is stored again there.
            LoadAndShowAd(mainLayout, ad_size, listener);
        }
    }


    public interface CustomAdListener {
        void OnAdError(String s);
    }
}
