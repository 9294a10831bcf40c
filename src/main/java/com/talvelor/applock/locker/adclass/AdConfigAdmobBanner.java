/*
 * Loads one banner ad into a given LinearLayout, after a short delay, from either the Google ads
 * library, the Facebook ads library, or one and then the other. ShowBanner posts InitAd to a
 * Handler. InitAd checks for a network and a stored show flag, then picks a loader from a stored
 * sequence code. Each loader clears the layout and adds a fresh ad view, so the container holds
 * only the newest ad. The two fallback loaders hand the same layout to the other network when
 * their request fails.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdConfigAdmobBanner {

    /**
     * BANNER_ADAPTIVE gets a width-fitted size only on the Google path; the Facebook loaders fall
     * through to their default, a 50-high banner, for it.
     */
    public enum AD_SIZE {BANNER_SMALL, BANNER_RECTANGLE, BANNER_ADAPTIVE}

    static String TAG = "_Ad_config_banner_";


    /**
     * The Handler binds to the calling thread's Looper, so this must be called on a thread that
     * has one, normally the main thread. The activity and layout stay referenced until the 120 ms
     * delay ends and InitAd runs.
     */
    public static void ShowBanner(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                InitAd(activity, linearLayout, ad_size);
            }
        }, 120);
    }

    /**
     * Same as the three-argument form but with a caller-chosen delay in milliseconds; a delay of
     * zero or less runs InitAd as soon as the message queue reaches it.
     */
    public static void ShowBanner(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size, int millisec) {
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                InitAd(activity, linearLayout, ad_size);
            }
        }, millisec);
    }

    private static void InitAd(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {
        /*Prevent the request when no internet access*/
        if (!IsInternetActive(activity)) {
            // When offline, nothing is requested and nothing is retried later; the layout keeps
            // whatever views it already held.
            return;
        }
        // The flag must read "true" in any letter case; for any other value no loader runs.
        if (SaveSharedPref.GetIsAdShow(activity).equalsIgnoreCase("true")) {
            // Codes map to: "1" Google only, "2" Facebook only, "3" Google with Facebook fallback,
            // "4" Facebook with Google fallback, "5" and "6" alternate by the parity of a stored
            // count.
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
                    Log.d(TAG, "ShowBanner:5 ");
                    // The count is only read here, never incremented. Example: a count of 4 gives
                    // 4 % 2 == 0 and picks Google-first; a count of 7 gives 1 and picks
                    // Facebook-first. A negative odd count gives -1, so it also takes the else
                    // branch.
                    if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                        InitAd_g_f(activity, linearLayout, ad_size);
                    } else {
                        InitAd_f_g(activity, linearLayout, ad_size);
                    }
                    break;
                case "6":
                    Log.d(TAG, "ShowBanner:6 ");
                    // Same parity rule as case "5", but between the single-network loaders, so a
                    // failed request here is not retried on the other network.
                    if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                        InitAd_g(activity, linearLayout, ad_size);
                    } else {
                        InitAd_f(activity, linearLayout, ad_size);
                    }
                    break;
                // Any unknown code, including an empty one, loads nothing.
                default:
                    break;
            }
        }
    }

    private static void InitAd_g(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {
            Log.d(TAG, "InitAd_g: ");
            // The Google AdView needs both its size and its unit id set before loadAd is called.
            AdView adView = new AdView(activity);
            switch (ad_size) {
                case BANNER_SMALL:
                    adView.setAdSize(AdSize.BANNER);
                    break;
                case BANNER_RECTANGLE:
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    break;
                case BANNER_ADAPTIVE:
                    adView.setAdSize(getAdSize(activity));
                    break;
                default:
                    adView.setAdSize(AdSize.BANNER);
                    break;
            }
            adView.setAdUnitId(SaveSharedPref.GetAdMobBanner(activity));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Clearing the layout first keeps at most one ad view in it, so a fallback load
            // replaces the view whose request failed.
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
        }

    /**
     * Converts the display width from pixels to dp and asks the library for an anchored adaptive
     * banner of that width. Example: 1080 px at density 2.75 gives 392.7, which truncates to 392
     * dp.
     */
    private static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The int cast truncates toward zero, so the ad is never wider than the screen in dp.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Attaches no listener, so a failed request here ends the chain and the layout keeps the empty
     * view. View creation and placement id follow the size the same way as in InitAd_f_g.
     */
    private static void InitAd_f(Context activity, LinearLayout linearLayout, AD_SIZE ad_size) {
        Log.d(TAG, "InitAd_f: ");
        com.facebook.ads.AdView fb_adView;
        switch (ad_size) {
            case BANNER_SMALL:
                fb_adView = new com.facebook.ads.AdView(activity, SaveSharedPref.GetFbBanner(activity), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                break;
            case BANNER_RECTANGLE:
                // The rectangle uses its own stored placement id, not the banner id.
                fb_adView = new com.facebook.ads.AdView(activity, SaveSharedPref.GetFbRectangle(activity), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

                break;
            default:
                fb_adView = new com.facebook.ads.AdView(activity, SaveSharedPref.GetFbBanner(activity), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                break;
        }
        linearLayout.removeAllViews();
        linearLayout.addView(fb_adView);
        fb_adView.loadAd();
    }

    /**
     * Builds and loads the ad the same way as InitAd_g, then adds a failure listener. The fallback
     * goes to InitAd_f, which has no listener of its own, so one call makes at most two requests.
     */
    private static void InitAd_g_f(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {

            Log.d(TAG, "InitAd_g_f: ");
            AdView adView = new AdView(activity);
            switch (ad_size) {
                case BANNER_SMALL:
                    adView.setAdSize(AdSize.BANNER);
                    break;
                case BANNER_RECTANGLE:
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    break;
                case BANNER_ADAPTIVE:
                    adView.setAdSize(getAdSize(activity));
                    break;
                default:
                    adView.setAdSize(AdSize.BANNER);
                    break;
            }
            adView.setAdUnitId(SaveSharedPref.GetAdMobBanner(activity));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            linearLayout.removeAllViews();
            linearLayout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d(TAG, "onAdFailedToLoad:ad_mob " + loadAdError.getCause());
                    // The Facebook view replaces the failed Google view in the same layout.
                    InitAd_f(activity, linearLayout, ad_size);
                }
            });
    }

    /**
     * Requests from Facebook first with an error listener; on error the same layout is handed to
     * InitAd_g, which has no listener, so the chain stops after the second request.
     */
    private static void InitAd_f_g(final Activity activity, final LinearLayout linearLayout, final AD_SIZE ad_size) {
        Log.d(TAG, "InitAd_f_g: ");
        com.facebook.ads.AdView fb_adView;
        switch (ad_size) {
            case BANNER_SMALL:
                fb_adView = new com.facebook.ads.AdView(activity, SaveSharedPref.GetFbBanner(activity), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                break;
            case BANNER_RECTANGLE:
                fb_adView = new com.facebook.ads.AdView(activity, SaveSharedPref.GetFbRectangle(activity), com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250);

                break;
            default:
                fb_adView = new com.facebook.ads.AdView(activity, SaveSharedPref.GetFbBanner(activity), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                break;
        }
        linearLayout.removeAllViews();
        linearLayout.addView(fb_adView);
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError_fb: " + adError.getErrorMessage());
                // InitAd_g clears the layout, so the failed Facebook view is removed before the
                // Google view is added.
                InitAd_g(activity, linearLayout, ad_size);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // The listener reaches the library only through this load config, so onError is the single
        // hook for falling back.
        fb_adView.loadAd(fb_adView.buildLoadAdConfig().withAdListener(adListener).build());


    }

    /**
     * Returns false when there is no active network, or when the active network reports it is not
     * connected.
     */
    private static boolean IsInternetActive(Context activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        return (connectivityManager.getActiveNetworkInfo() != null &&
                connectivityManager.getActiveNetworkInfo().isConnected());
    }
}
