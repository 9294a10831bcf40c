/*
 * Shows an AdMob interstitial at most once per stored interval, and always reports back through
 * AdListenerInterface.OnAdComplete, whether the ad was shown, skipped or failed. ShowAd compares
 * the seconds since the last ad time against the interval, records the new time, then loads an ad
 * while a progress dialog is up. Loading and showing meet in Admob_inter_ad_Listener, which
 * attaches the full-screen callbacks and shows the ad. Every end path runs ChangeFragment, which
 * drops the held ad and clears the on-screen flag, so the next call starts a fresh load.
 */
package com.talvelor.applock.locker.adclass;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talvelor.applock.locker.adclass.dialog.DataLoaderdialog;

import java.util.Calendar;

public class AdConfig_back {

    /**
     * Loading and showing use this constructor Activity, while ShowAd's own argument only drives
     * the dialog and the preference reads.
     */
    Activity activity;
    boolean is_first_load = true;
    int count = 0;
    /**
     * Replaced on every ShowAd call, so only the latest caller receives OnAdComplete.
     */
    AdListenerInterface adListenerInterface;
    String TAG = "_ad_config_";
    InterstitialAd admob_interstitialAd;
    DataLoaderdialog progressDialog;


    public AdConfig_back(Activity context) {
        this.activity = context;
    }

    /**
     * The listener is the only signal the caller gets to continue, so it must not be null.
     */
    public void ShowAd(Activity context, @NonNull AdListenerInterface listener) {
        Log.d(TAG, "ShowAd:");
        progressDialog = new DataLoaderdialog(context);
        adListenerInterface = listener;

        // Times are whole seconds, matching what SetLastAdTime stores below.
        long currentSeconds = (Calendar.getInstance().getTimeInMillis() / 1000);


        long diff = currentSeconds - SaveSharedPref.GetLastAdTime(context);

        Log.d(TAG, "ShowAd: " + SaveSharedPref.GetAdInterval(context) + " > " + diff);
        // Example: with an interval of 30 and the last ad at 1000, a time of 1020 gives a diff of
        // 20, and 30 >= 20 skips straight to OnAdComplete. At 1040 the diff is 40 and an ad is
        // tried. An equal diff still skips.
        if (SaveSharedPref.GetAdInterval(context) >= diff) {
            ChangeFragment();
        } else {
            // The time is stored before loading, so a failed or offline attempt also starts a new
            // interval.
            SaveSharedPref.SetLastAdTime(context, (Calendar.getInstance().getTimeInMillis() / 1000));
            // Only an explicit "false", in any case, turns ads off; any other stored value allows
            // them.
            if (IsInternetActive() && !SaveSharedPref.GetIsAdShow(context).equalsIgnoreCase("false")) {
                // Set before loading and cleared in ChangeFragment, marking that an ad flow is in
                // progress.
                SaveSharedPref.SetIsAdDisplayOnScreen(context, true);

                count = SaveSharedPref.GetAdMobInte2Count(context);
                count = count - 1;


                if (admob_interstitialAd == null) {
                    LoadAdmob_inter_ad();
                    // The dialog appears after the load request is sent; the load result hides it.
                    ShowDialog();
                }
                // A held ad gets its callback here and is shown once. After a fresh load starts,
                // admob_interstitialAd is still null here, so nothing happens; onAdLoaded calls
                // this instead.
                Admob_inter_ad_Listener();

            } else {
                ChangeFragment();
            }
        }

    }


    private void LoadAdmob_inter_ad() {
        Log.d(TAG, "LoadAdmob_inte2_ad: ");
        if (admob_interstitialAd != null) {
            Admob_inter_ad_Listener();
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Uses the constructor Activity and the stored interstitial unit id; the result
            // arrives asynchronously.
            InterstitialAd.load(activity, SaveSharedPref.GetAdMobInte2(activity), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    admob_interstitialAd = interstitialAd;
                    // The callbacks are attached and the ad is shown as soon as it loads, without
                    // another ShowAd call.
                    Admob_inter_ad_Listener();
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    Log.d(TAG, "onAdFailedToLoad: " + loadAdError + " " + count);
                    HideDialog();
                    // A load failure ends the flow the same way as a skip, so the caller still
                    // continues.
                    ChangeFragment();
                }
            });

        }
    }

    private void Admob_inter_ad_Listener() {
        if (admob_interstitialAd != null) {
            admob_interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    HideDialog();
                    ChangeFragment();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.d(TAG, "onAdShowedFullScreenContent: ");
                    // The dialog closes once the ad covers the screen; the caller continues only
                    // after the ad is dismissed.
                    HideDialog();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d(TAG, "onAdDismissedFullScreenContent: ");
                    ChangeFragment();
                }
            });

            admob_interstitialAd.show(activity);
        }
    }


    private void ChangeFragment() {
        // Clearing the ad here means each interstitial is shown once, and the next ShowAd loads a
        // new one.
        admob_interstitialAd = null;
        SaveSharedPref.SetIsAdDisplayOnScreen(activity, false);
        if (adListenerInterface != null)
            adListenerInterface.OnAdComplete();
        else
            Log.d(TAG, "ChangeFragment: listener is null ");
    }

    private void ShowDialog() {
        if (progressDialog != null) progressDialog.show();
    }

    private void HideDialog() {
        if (progressDialog != null) progressDialog.dismiss();

    }

    public interface AdListenerInterface {
        void OnAdComplete();
    }

    private boolean IsInternetActive() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


}
