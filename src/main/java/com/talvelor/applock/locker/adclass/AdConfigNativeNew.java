/*
 * Shows a native ad in a LinearLayout through ad helpers held by BaseApplication, using the same
 * six sequence modes as the banner flow. ShowNativeAd checks the connection and a shown-ads flag
 * of "true". It then calls one of four static routes: AdMob only, Facebook only, or one network
 * with the other called from its error callback. On the Facebook side, NATIVE_BANNER uses a
 * separate native-banner helper and the other sizes use a general native helper, while AdMob
 * receives every size.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.LinearLayout;

import com.talvelor.applock.locker.BaseApplication;

public class AdConfigNativeNew {
    static String TAG = "_Ad_cnfg_native_new_";



    /**
     * Modes 5 and 6 pick by the parity of the banner load counter, which this class reads but
     * never changes itself, so the choice follows loads counted elsewhere. An unknown mode shows
     * nothing.
     */
    public void ShowNativeAd(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        if (IsInternetActive(activity)) {
            if (SaveSharedPref.GetIsAdShow(activity).equalsIgnoreCase("true")) {


                switch (SaveSharedPref.GetAdShowSequence(activity)) {
                    case "1":
                        InitAd_g(activity, linearLayout, adSize);
                        break;
                    case "2":
                        InitAd_f(activity, linearLayout, adSize);
                        break;
                    case "3":
                        InitAd_g_f(activity, linearLayout, adSize);
                        break;
                    case "4":
                        InitAd_f_g(activity, linearLayout, adSize);
                        break;
                    case "5":
                        Log.d(TAG, "ShowBanner:5 ");
                        if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                            InitAd_g_f(activity, linearLayout, adSize);

                        } else {
                            InitAd_f_g(activity, linearLayout, adSize);
                        }
                        break;
                    case "6":
                        Log.d(TAG, "ShowBanner:6 ");
                        if (SaveSharedPref.GetAdLoadCountAllBanner(activity) % 2 == 0) {
                            InitAd_g(activity, linearLayout, adSize);

                        } else {
                            InitAd_f(activity, linearLayout, adSize);
                        }
                        break;
                }

            }
        }
    }


    /**
     * NATIVE_BANNER only changes which Facebook helper is used; the AdMob helper receives each
     * value unchanged.
     */
    public enum AD_SIZE {
        NATIVE_SMALL,
        NATIVE_BIG,
        NATIVE_BANNER
    }

    /**
     * Errors are only logged, so a failed AdMob load shows no other ad.
     */
    private static void InitAd_g(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_g: ");
        BaseApplication.Get().GetAdMobNativeNew().ShowAd(activity, linearLayout, adSize, new AdMobNativeNew.CustomAdListener() {
            @Override
            public void OnAdError(String error) {
                Log.d(TAG, "OnAdError_admob InitAd_g " + error);
            }
        });

    }

    /**
     * On either branch a failure is only logged; no AdMob fallback is tried from here.
     */
    private static void InitAd_f(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_f: ");
        if (adSize == AD_SIZE.NATIVE_BANNER) {
            BaseApplication.Get().GetFbNativeBanner().ShowAd(linearLayout, adSize, new FbNativeBanner.CustomAdListener() {
                @Override
                public void OnAdError(String error) {
                    Log.d(TAG, "onError_fb_banner: InitAd_f " + error);
                }
            });
        } else {
            BaseApplication.Get().GetFbNativeNew().ShowAd(linearLayout, adSize, new FbNativeNew.CustomAdListener() {
                @Override
                public void OnAdError(String error) {
                    Log.d(TAG, "onError_fb: InitAd_f " + error);
                }
            });
        }
    }

    private static void InitAd_g_f(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_g_f: ");
        BaseApplication.Get().GetAdMobNativeNew().ShowAd(activity, linearLayout, adSize, new AdMobNativeNew.CustomAdListener() {
            @Override
            public void OnAdError(String error) {
                Log.d(TAG, "OnAdError:admob native " + error);
                // The fallback reuses the container and size; because InitAd_f has no further
                // fallback, failures on both networks leave no ad.
                InitAd_f(activity, linearLayout, adSize);

            }
        });
    }


    private static void InitAd_f_g(Activity activity, LinearLayout linearLayout, AD_SIZE adSize) {
        Log.d(TAG, "InitAd_f_g: ");
        if (adSize == AD_SIZE.NATIVE_BANNER) {
            BaseApplication.Get().GetFbNativeBanner().ShowAd(linearLayout, adSize, new FbNativeBanner.CustomAdListener() {
                @Override
                public void OnAdError(String error) {
                    Log.d(TAG, "onError_fb_banner: InitAd_f_g " + error);
                    // Both Facebook helpers fall back the same way: AdMob is tried once with the
                    // original arguments, and its own error is only logged.
                    InitAd_g(activity, linearLayout, adSize);

                }
            });
        } else {
            BaseApplication.Get().GetFbNativeNew().ShowAd(linearLayout, adSize, new FbNativeNew.CustomAdListener() {
                @Override
                public void OnAdError(String error) {
                    Log.d(TAG, "onError_fb: InitAd_f_g " + error);
                    InitAd_g(activity, linearLayout, adSize);

                }
            });
        }


    }


    /**
     * False when there is no active network or when it isn't connected.
     */
    private static boolean IsInternetActive(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


}
