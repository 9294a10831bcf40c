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

/**
 * FbNativeNew's preload and ShowAd contract for the NATIVE_BANNER size: one Facebook native ad is
 * kept preloaded and shown in a banner-high slot. The config has no separate native-banner id, so
 * the Facebook native id is used.
 */
public class FbNativeBanner {
    String TAG = "_FbNativeBanner_";
    /**
     * Height in pixels of the banner slot, half of FbNativeNew's NATIVE_SMALL.
     */
    static final int BANNER_HEIGHT = 150;
    NativeAd nativeAd;
    CustomAdListener customAdListener;

    public void Init() {
        Log.d(TAG, "Init: ");
        Load(null);
    }

    public void ShowAd(final LinearLayout mainLayout, final AdConfigNativeNew.AD_SIZE ad_size, final CustomAdListener listener) {
        Log.d(TAG, "ShowAd: " + ad_size);
        this.customAdListener = listener;
        if (nativeAd != null && nativeAd.isAdLoaded() && !nativeAd.isAdInvalidated()) {
            ShowInLayout(mainLayout, nativeAd);
            Init();
        } else {
            Load(mainLayout);
        }
    }

    /**
     * Replaces nativeAd with a new load. With a layout the ad is shown as soon as it loads; a
     * failure goes to the waiting listener once and, after a show, starts a new preload.
     */
    private void Load(final LinearLayout mainLayout) {
        final NativeAd loading = new NativeAd(BaseApplication.Get(), SaveSharedPref.GetFbNative(BaseApplication.Get()));
        nativeAd = loading;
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
                if (mainLayout != null) {
                    Init();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded: ");
                if (mainLayout != null) {
                    ShowInLayout(mainLayout, loading);
                    Init();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        NativeAdBase.NativeLoadAdConfig config = loading.buildLoadAdConfig().withAdListener(nativeAdListener).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build();
        loading.loadAd(config);
    }

    private void ShowInLayout(LinearLayout mainLayout, NativeAd ad) {
        View adView = NativeAdView.render(BaseApplication.Get(), ad);
        mainLayout.removeAllViews();
        mainLayout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BANNER_HEIGHT));
    }

    /**
     * The error text is the message followed directly by the numeric code, as in FbNativeNew.
     */
    public interface CustomAdListener {
        void OnAdError(String s);
    }
}
