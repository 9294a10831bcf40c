/*
 * Fills a LinearLayout with a native ad from AdMob (through AdMobNativeAdClass) or Facebook,
 * chosen by the sequence code in shared preferences. Codes 1 and 2 use a single network. Codes 3
 * and 4 try one network and switch to the other on error. Code 5 alternates between the two
 * fallback chains and code 6 between the two single networks, by the parity of a stored banner
 * counter that this class reads but never changes. Every path is a chain of at most two load
 * attempts, and errors end it with only a log line.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class AdConfigNative {

    static String TAG = "_Ad_config_native_";

    /**
     * Chooses the rendered height: 300 for small and 600 for big in the Facebook paths, and it is
     * also passed on to AdMobNativeAdClass.
     */
    public enum AD_SIZE {
        NATIVE_SMALL,
        NATIVE_BIG,
    }

    /**
     * Ads show only when the flag equals "true" ignoring case, a stricter test than the
     * interstitial class, which accepts anything but "false". Offline or unknown codes leave the
     * layout untouched.
     */
    public void ShowNativeAd(Activity activity, LinearLayout layout, AD_SIZE size) {
        if (IsInternetActive(activity)) {
            if (SaveSharedPref.GetIsAdShow(activity).equalsIgnoreCase("true")) {
                switch (SaveSharedPref.GetAdShowSequence(activity)) {
                    case "1":
                        InitAd_g(activity, layout, size);
                        break;
                    case "2":
                        InitAd_f(activity, layout, size);
                        break;
                    case "3":
                        InitAd_g_f(activity, layout, size);
                        break;
                    case "4":
                        InitAd_f_g(activity, layout, size);
                        break;
                    case "5":
                        Log.d(TAG, "ShowBanner:5 ");
                        // Even counter values try AdMob first, and odd ones such as 3 try Facebook
                        // first.
                        if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                            InitAd_g_f(activity, layout, size);
                        } else {
                            InitAd_f_g(activity, layout, size);
                        }
                        break;
                    case "6":
                        Log.d(TAG, "ShowBanner:6 ");
                        // Even values use AdMob only, odd values Facebook only.
                        if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                            InitAd_g(activity, layout, size);
                        } else {
                            InitAd_f(activity, layout, size);
                        }
                        break;
                }
            }
        }
    }


    /**
     * AdMob only; an error is just logged, so the layout keeps whatever AdMobNativeAdClass left in
     * it.
     */
    private static void InitAd_g(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {
        Log.d(TAG, "InitAd_g: ");
        new AdMobNativeAdClass(activity, linearLayout, new AdMobNativeAdClass.CustomAdListener() {
            @Override
            public void OnAdError(String error) {
                Log.d(TAG, "OnAdError:admob native " + error);
            }
        }).show(ad_size);
    }


    /**
     * Facebook only, with no fallback, so an error leaves the layout empty.
     */
    private static void InitAd_f(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {
        Log.d(TAG, "InitAd_f: ");
        final NativeAd nativeAd = new NativeAd(activity, SaveSharedPref.GetFbNative(activity));
        // Cleared before the request, so any previous ad disappears even when the new load fails.
        linearLayout.removeAllViews();
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.d(TAG, "onError_fb: " + adError.getErrorMessage());
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Render the Native Ad View
                                View adView = NativeAdView.render(activity, nativeAd);
                                // Heights are LayoutParams values, so they are in raw pixels; the
                                // width fills the parent.
                                switch (ad_size) {
                                    case NATIVE_SMALL:
                                        linearLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                                        break;
                                    case NATIVE_BIG:
                                        linearLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                                        break;
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }
                        })
                        .build()
        );
    }

    /**
     * Tries AdMob, then Facebook on error. InitAd_f never falls back, so there are at most two
     * attempts.
     */
    private static void InitAd_g_f(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {
        Log.d(TAG, "InitAd_g_f: ");
        new AdMobNativeAdClass(activity, linearLayout, new AdMobNativeAdClass.CustomAdListener() {
            @Override
            public void OnAdError(String error) {
                Log.d(TAG, "OnAdError:admob native " + error);
                InitAd_f(activity, linearLayout, ad_size);
            }
        }).show(ad_size);
    }

    /**
     * Mirror of InitAd_g_f: Facebook first, then AdMob on error.
     */
    private static void InitAd_f_g(final Activity context, final LinearLayout linearLayout, final AD_SIZE ad_size) {
        Log.d(TAG, "InitAd_f_g: ");
        final NativeAd nativeAd = new NativeAd(context, SaveSharedPref.GetFbNative(context));
        linearLayout.removeAllViews();
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.d(TAG, "onError_fb: " + adError.getErrorMessage());
                                // InitAd_g does not fall back again, so the chain stops after this
                                // attempt.
                                InitAd_g(context, linearLayout, ad_size);

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Render the Native Ad View
                                View adView = NativeAdView.render(context, nativeAd);
                                switch (ad_size) {
                                    case NATIVE_SMALL:
                                        linearLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                                        break;
                                    case NATIVE_BIG:
                                        linearLayout.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
                                        break;
                                }
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onMediaDownloaded(Ad ad) {

                            }
                        })
                        .build()
        );
    }


    /**
     * Unlike the interstitial class's version, this one has no try/catch, so any exception from
     * the service lookup reaches the caller.
     */
    private static boolean IsInternetActive(Context context) {
        ConnectivityManager CManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return CManager.getActiveNetworkInfo() != null && CManager.getActiveNetworkInfo().isConnected();
    }


}
