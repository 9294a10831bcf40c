/*
 * Counts started activities through the lifecycle callbacks registered in the constructor, and
 * when the count goes from 0 to 1 asks ShowAdIfAvailable for an ad. The load runs asynchronously.
 * Its callback shows the ad on whatever activity is current at that moment, provided the app is
 * still in front. The full-screen callback keeps isShowingAd in step with the ad on screen and
 * records the show time that BaseApplication.canShowOPA later checks.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.SplashScreen;
import com.talvelor.applock.locker.data.prefs.PreferencesHelper;

/**
 * Shows an AdMob app-open ad when the app comes back to the front, that is when its first
 * activity starts after all were stopped. The splash screen shows its own ad, so it is skipped,
 * as are the times when ads are off, another full-screen ad is on screen, or the last app-open ad
 * showed less than 15 minutes ago (BaseApplication.canShowOPA). A failed load only logs; the app
 * goes on.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    String TAG = "_AppOpenManager_";
    BaseApplication application;
    Activity currentActivity;
    /**
     * Activities between onActivityStarted and onActivityStopped; 0 means nothing of the app is
     * visible. When moving from activity A to B, B starts before A stops, so the count goes 1, 2,
     * 1 and no ad is asked for.
     */
    int startedActivities = 0;
    /**
     * Set only once the ad is on screen, and cleared when it is dismissed or fails to show; it
     * stays false while an ad is loading.
     */
    boolean isShowingAd = false;

    public AppOpenManager(BaseApplication application) {
        this.application = application;
        // Only activities started after this registration are counted.
        application.registerActivityLifecycleCallbacks(this);
    }

    private void ShowAdIfAvailable() {
        // The ad switch is stored as text and counts as on only for "true" in any letter case.
        if (currentActivity instanceof SplashScreen || isShowingAd
                || !SaveSharedPref.GetIsAdShow(application).equalsIgnoreCase("true")
                || SaveSharedPref.GetIsAdDisplayOnScreen(application)
                || !application.canShowOPA()) {
            return;
        }
        Log.d(TAG, "ShowAdIfAvailable: loading");
        AppOpenAd.load(application, SaveSharedPref.GetAdMobAppOpen(application), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        super.onAdLoaded(appOpenAd);
                        // The app may have gone to the back while the ad loaded.
                        if (currentActivity == null || startedActivities == 0) {
                            return;
                        }
                        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                isShowingAd = true;
                                // The time is taken when the ad actually shows, not when it was
                                // asked for.
                                PreferencesHelper.setPreviousTimeOPAShowed(application, System.currentTimeMillis());
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                isShowingAd = false;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                isShowingAd = false;
                            }
                        });
                        // currentActivity can differ from the activity whose start began the load,
                        // since onActivityStarted and onActivityResumed keep overwriting it.
                        appOpenAd.show(currentActivity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
        startedActivities++;
        if (startedActivities == 1) {
            ShowAdIfAvailable();
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Keeps currentActivity on the activity in front even when it resumes without a new start.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Only the current activity's destruction clears it, so destroying a background activity
        // leaves the front one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
