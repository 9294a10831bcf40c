/*
 * Places a banner-sized ad into a LinearLayout, using either an AdMob native ad rendered by
 * AdMobNativeAdClass or a Facebook AdView. Both ShowBanner variants end in InitAd. InitAd requires
 * a connection and a shown-ads flag of "true", then picks a route from the stored sequence value.
 * Routes 3 and 4 try one network first and call the other only from its error callback. Routes 5
 * and 6 alternate by the parity of a persisted load counter, which every route increases. The
 * static appUtil is replaced on each ShowBanner call and is shared by all instances.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class AdConfigNativeBanner {
    static String TAG = "AdConfigNativeBanner";


    /**
     * Shared static helper: a delayed ShowBanner reads whichever instance the latest ShowBanner
     * call stored, at the moment its Runnable runs.
     */
    static AppUtil appUtil;

    public void ShowBanner(Activity activity, LinearLayout linearLayout, AD_SIZE ad_size) {

        appUtil = new AppUtil();

        if (appUtil.IsInternetActive(activity)) {
            InitAd(activity, linearLayout, ad_size);
        }

    }

    /**
     * Same as the three-argument form, but the connection check and the load run after delay
     * milliseconds, on the Looper of the thread that calls this, because new Handler() binds to
     * that thread.
     */
    public void ShowBanner(Activity activity, LinearLayout linearLayout, AD_SIZE ad_size, long delay) {
        appUtil = new AppUtil();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (appUtil.IsInternetActive(activity)) {
                    InitAd(activity, linearLayout, ad_size);
                }
            }
        }, delay);
    }

    /**
     * A sequence value other than "1" to "6" matches no case, so no ad is requested.
     */
    private void InitAd(Activity activity, LinearLayout linearLayout, AD_SIZE ad_size) {
        if (IsInternetActive(activity)) {
            if (SaveSharedPref.GetIsAdShow(activity).equalsIgnoreCase("true")) {

                switch (SaveSharedPref.GetAdShowSequence(activity)) {
                    case "1":
                        InitAd_g(activity, linearLayout, ad_size);
                        break;
                    case "2":
                        InitAd_f(activity, linearLayout, ad_size);
                        break;
                    case "3":
                        InitAd_g_f(activity, linearLayout, ad_size);
                        break;
                    case "4":
                        InitAd_f_g(activity, linearLayout, ad_size);
                        break;
                    case "5":
                        Log.d(TAG, "ShowBanner:5 " + SaveSharedPref.GetAdLoadCountAllBanner(activity));
                        // Example: a count of 4 is even, so InitAd_g_f runs. It adds 1 at once,
                        // and 1 more when the AdMob ad arrives or when the Facebook fallback runs,
                        // which leaves 6, so the next call takes the same route. An odd 5 goes
                        // Facebook first and becomes 6.
                        if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                            InitAd_g_f(activity, linearLayout, ad_size);

                        } else {
                            InitAd_f_g(activity, linearLayout, ad_size);
                        }
                        break;
                    case "6":
                        Log.d(TAG, "ShowBanner:6 " + SaveSharedPref.GetAdLoadCountAllBanner(activity));
                        // With a count of 4, InitAd_g adds 1 when the request starts and
                        // AdMobNativeAdClass adds 1 when an ad arrives. A successful load
                        // therefore leaves 6 and AdMob is chosen again, while a failed one leaves
                        // 5 and Facebook is chosen next.
                        if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                            InitAd_g(activity, linearLayout, ad_size);

                        } else {
                            InitAd_f(activity, linearLayout, ad_size);
                        }
                        break;

                }

            }
        }
    }


    /**
     * The AdMob routes map BANNER_SMALL to the small native layout and BANNER_RECTANGLE to the big
     * one.
     */
    public enum AD_SIZE {
        BANNER_SMALL,
        BANNER_RECTANGLE
    }


    /**
     * The error listener is empty, so an AdMob failure leaves the container as it was and nothing
     * else is tried.
     */
    private void InitAd_g(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_g: " + adSize);
        AdMobNativeAdClass amnac = new AdMobNativeAdClass(activity, linearLayout, new AdMobNativeAdClass.CustomAdListener() {
            @Override
            public void OnAdError(String error) {

            }
        });
        if (adSize == AD_SIZE.BANNER_SMALL)
            amnac.show(AdConfigNative.AD_SIZE.NATIVE_SMALL);
        else
            amnac.show(AdConfigNative.AD_SIZE.NATIVE_BIG);
        // Runs right after the request starts, not on load; AdMobNativeAdClass adds one more when
        // a native ad arrives.
        SaveSharedPref.IncreaseAdLoadCountAllBanner(activity);

    }


    /**
     * Takes a ViewGroup so it can also serve as the fallback from InitAd_g_f. The unit id and
     * height follow the size, and only the two named sizes raise their own per-format counter.
     */
    private void InitAd_f(Activity activity, ViewGroup viewGroup, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_f: " + adSize + viewGroup);
        AdView adView;
        switch (adSize) {
            case BANNER_SMALL:
                adView = new AdView(activity, SaveSharedPref.GetFbBanner(activity), AdSize.BANNER_HEIGHT_50);
                SaveSharedPref.IncreaseAdLoadCountFb_Banner(activity);
                break;
            case BANNER_RECTANGLE:
                adView = new AdView(activity, SaveSharedPref.GetFbRectangle(activity), AdSize.RECTANGLE_HEIGHT_250);
                SaveSharedPref.IncreaseAdLoadCountFb_Rectangle(activity);
                break;
            default:
                adView = new AdView(activity, SaveSharedPref.GetFbBanner(activity), AdSize.BANNER_HEIGHT_50);
        }
        // Old content is cleared before adding, so the container holds only this AdView even
        // before it has loaded.
        viewGroup.removeAllViews();
        viewGroup.addView(adView);
        adView.loadAd();
        SaveSharedPref.IncreaseAdLoadCountAllBanner(activity);

    }


    /**
     * AdMob goes first, and a load error falls back to InitAd_f in the same container.
     */
    private void InitAd_g_f(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_g_f: " + adSize + linearLayout);
        AdMobNativeAdClass amnac = new AdMobNativeAdClass(activity, linearLayout, new AdMobNativeAdClass.CustomAdListener() {
            @Override
            public void OnAdError(String error) {
                Log.d(TAG, "InitAd_g_f: err" + error);
                // The Facebook fallback reuses the container and the size given to this call.
                InitAd_f(activity, linearLayout, adSize);
            }
        });
        // The test is written the other way round from InitAd_g, but it gives the same mapping for
        // both enum values.
        if (adSize == AD_SIZE.BANNER_RECTANGLE)
            amnac.show(AdConfigNative.AD_SIZE.NATIVE_BIG);
        else
            amnac.show(AdConfigNative.AD_SIZE.NATIVE_SMALL);
        SaveSharedPref.IncreaseAdLoadCountAllBanner(activity);


    }


    /**
     * Facebook goes first: the AdView is added and counted before it loads, and the error listener
     * below hands the same container to InitAd_g.
     */
    private void InitAd_f_g(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_f_g: ");
        AdView adView;
        switch (adSize) {
            case BANNER_SMALL:
                adView = new AdView(activity, SaveSharedPref.GetFbBanner(activity), AdSize.BANNER_HEIGHT_50);
                SaveSharedPref.IncreaseAdLoadCountFb_Banner(activity);
                break;
            case BANNER_RECTANGLE:
                adView = new AdView(activity, SaveSharedPref.GetFbRectangle(activity), AdSize.RECTANGLE_HEIGHT_250);
                SaveSharedPref.IncreaseAdLoadCountFb_Rectangle(activity);
                break;
            default:
                adView = new AdView(activity, SaveSharedPref.GetFbBanner(activity), AdSize.BANNER_HEIGHT_50);
        }
        linearLayout.removeAllViews();
        linearLayout.addView(adView);
        SaveSharedPref.IncreaseAdLoadCountAllBanner(activity);

        // Load with a listener so a failed Facebook ad falls back to AdMob
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d(TAG, "onError_fb: " + error.getErrorMessage());
                // InitAd_g raises the shared count again and replaces the container's contents
                // only if the AdMob ad loads.
                InitAd_g(activity, linearLayout, adSize);
            }

            @Override
            public void onAdLoaded(Ad ad) {}

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());

    }


    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    private boolean IsInternetActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    private void InitAfterWaiting() {

    }

}
