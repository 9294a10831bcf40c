/*
 * Keeps one Facebook interstitial preloaded and shows it on request. LoadAd creates an ad with the
 * application context and publishes it to fb_interstitialAd_global only once it has loaded. ShowAd
 * either shows that ad or, when none is ready, completes at once. On dismissal the ad is destroyed
 * and a new load starts before the caller's OnAdComplete runs.
 */
package com.talvelor.applock.locker.adclass;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.talvelor.applock.locker.BaseApplication;

public class AdConfigFbInter {

    String TAG = "_AdConfigFbInter_";
    InterstitialAdListener interstitialAdListener;
    AdListenerInterface adListenerInterface;
    InterstitialAd fb_interstitialAd_global;

    public void LoadAd() {
        Log.d(TAG, "LoadAd: ");
        // The application context lets the ad outlive any single activity.
        final InterstitialAd fb_interstitialAd = new InterstitialAd(BaseApplication.Get(), SaveSharedPref.GetFbInter(BaseApplication.Get()));
        interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors only log: the ready-ad field is left unchanged, so if no ad has loaded,
                // ShowAd completes immediately.
                Log.d(TAG, "onError: ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded: ");
                fb_interstitialAd_global = fb_interstitialAd;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The shown ad is released and the next one preloaded before the caller is
                // notified.
                fb_interstitialAd.destroy();
                fb_interstitialAd_global = null;
                LoadAd();
                ChangeFragment();
            }
        };
        fb_interstitialAd.loadAd(fb_interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());
    }

    public void ShowAd(AdListenerInterface adListenerInterface) {
        Log.d(TAG, "ShowAd: ");
        // The listener is stored before showing, so the dismissal callback notifies the latest
        // caller.
        this.adListenerInterface = adListenerInterface;
        if (fb_interstitialAd_global != null) {
            fb_interstitialAd_global.show();
        } else {
            Log.d(TAG, "null ad");
            ChangeFragment();
        }
    }

    private void ChangeFragment() {
        Log.d(TAG, "ChangeFragment: ");
        // The stored display flag is reset to false on every completion path, shown or skipped.
        SaveSharedPref.SetIsAdDisplayOnScreen(BaseApplication.Get(), false);
        if (adListenerInterface != null) {
            adListenerInterface.OnAdComplete();
        } else {
            Log.d(TAG, "ChangeFragment: listener is null ");
        }
    }

    public interface AdListenerInterface {
        void OnAdComplete();
    }
}
