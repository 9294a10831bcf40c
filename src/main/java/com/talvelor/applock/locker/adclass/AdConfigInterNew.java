/*
 * Loads and shows full-screen interstitial ads from AdMob or Facebook, picking the network from a
 * sequence code held in shared preferences. LoadAd preloads an ad into a field. ShowAd checks
 * connectivity, the ad switch and a minimum gap since the last ad, then shows the preloaded ad, or
 * loads one behind a progress dialog if none is ready. Failed loads retry while count is above
 * zero. Codes 3, 4 and 5 may then fall back once to the other network, and is_first_load records
 * whether that has happened. Dismissal, throttling or giving up while showing ends in
 * ChangeFragment, which hands control back through OnAdComplete.
 */
package com.talvelor.applock.locker.adclass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.adclass.dialog.DataLoaderdialog;

import java.util.Calendar;

public class AdConfigInterNew {


    /**
     * Set only in onAdLoaded and cleared on dismissal, so a non-null value means a Facebook ad is
     * ready to show.
     */
    com.facebook.ads.InterstitialAd fb_interstitialAd_global;
    /**
     * Set on a successful AdMob load and never cleared here; ShowAdMobAd shows whatever it holds.
     */
    InterstitialAd admob_interstitialAd;
    Activity mActivity;
    /**
     * Retries left on the current network. LoadAd starts it at the configured count minus one, so
     * a count of 3 gives 3 loads in all. A fallback starts it at the full count, so the same 3
     * gives 4 loads.
     */
    int count = 0;
    /**
     * True until the one allowed fallback to the other network has been used; LoadAd and
     * ChangeFragment reset it.
     */
    boolean is_first_load = true;
    AdListenerInterface adListenerInterface;
    String TAG = "_AdConfigInterNew_";
    /**
     * Created fresh by each ShowAd call and null before the first, so ShowDialog and HideDialog do
     * nothing until then.
     */
    DataLoaderdialog progressDialog;

    /**
     * Preloads an interstitial for the current sequence code. Codes 5 and 6 pick by the parity of
     * a stored counter: an even value such as 4 loads Facebook, and an odd value loads AdMob.
     * Unknown codes load nothing.
     */
    public void LoadAd(boolean is_show_after_load) {
        is_first_load = true;
        if (IsInternetActive()) {
            // Any value except "false", in any case, allows ads.
            if (!SaveSharedPref.GetIsAdShow(BaseApplication.Get()).equalsIgnoreCase("false")) {
                switch (SaveSharedPref.GetAdShowSequence(BaseApplication.Get())) {
                    case "1":
                    case "3":
                        Log.d(TAG, "LoadAd: 1,3");
                        count = SaveSharedPref.GetAdMobInterCount(BaseApplication.Get()) - 1;
                        LoadAdMobAd(is_show_after_load);
                        break;
                    case "2":
                    case "4":
                        Log.d(TAG, "LoadAd: 2,4");
                        count = SaveSharedPref.GetFbInterCount(BaseApplication.Get()) - 1;
                        LoadFbAd(is_show_after_load);
                        break;
                    case "5":
                    case "6":
                        Log.d(TAG, "LoadAd: 5,6" + SaveSharedPref.GetAdLoadCountAllInter(BaseApplication.Get()));
                        if (SaveSharedPref.GetAdLoadCountAllInter(BaseApplication.Get()) % 2 == 0) {
                            count = SaveSharedPref.GetFbInterCount(BaseApplication.Get()) - 1;
                            LoadFbAd(is_show_after_load);
                        } else {
                            count = SaveSharedPref.GetAdMobInterCount(BaseApplication.Get()) - 1;
                            LoadAdMobAd(is_show_after_load);
                        }
                        break;
                }
            }
        }
    }

    /**
     * The outcome arrives only through the callbacks below, which either store the ad, retry, fall
     * back or end the show attempt.
     */
    private void LoadAdMobAd(boolean is_show_after_load) {
        if (is_show_after_load) {
            ShowDialog();
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        String adUnit = SaveSharedPref.GetAdMobInter(BaseApplication.Get());
        Log.d(TAG, "LoadAdMobAd: " + adUnit);
        InterstitialAd.load(BaseApplication.Get(),
                adUnit,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        Log.d(TAG, "onAdLoaded: admob");
                        admob_interstitialAd = interstitialAd;

                        // Showing uses mActivity, which only ShowAd sets.
                        if (is_show_after_load) {
                            ShowAdMobAd(mActivity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        String ad_show_sequence = SaveSharedPref.GetAdShowSequence(BaseApplication.Get());

                        // Retries on AdMob are used up.
                        if (count == 0) {
                            if (ad_show_sequence.equalsIgnoreCase("5") || ad_show_sequence.equalsIgnoreCase("6")) {
                                // Bumping the shared counter flips the next alternating pick to
                                // Facebook.
                                SaveSharedPref.IncreaseAdLoadCountAllInter(BaseApplication.Get());
                            }
                            // For a background preload (false), failure ends here silently.
                            if (is_show_after_load) {
                                if (ad_show_sequence.equalsIgnoreCase("3") || ad_show_sequence.equalsIgnoreCase("5")) {
                                    // Codes 3 and 5 get one Facebook fallback. If the fallback has
                                    // already been used, the attempt ends.
                                    if (is_first_load) {
                                        is_first_load = false;
                                        count = SaveSharedPref.GetFbInterCount(BaseApplication.Get());
                                        LoadFbAd(is_show_after_load);
                                    } else {
                                        HideDialog();
                                        ChangeFragment();
                                    }
                                } else {
                                    HideDialog();
                                    ChangeFragment();
                                }
                            }
                        } else {
                            // Retry AdMob with one fewer attempt remaining.
                            count = count - 1;
                            LoadAdMobAd(is_show_after_load);
                        }


                    }
                });
    }

    /**
     * Builds a new Facebook ad object on every call, including each retry. Only a successful load
     * copies it into fb_interstitialAd_global.
     */
    private void LoadFbAd(boolean is_show_after_load) {

        if (is_show_after_load) {
            ShowDialog();
        }

        String fbInterstitial = SaveSharedPref.GetFbInter(BaseApplication.Get());
        Log.d(TAG, "LoadFbAd: " + fbInterstitial);


        com.facebook.ads.InterstitialAd fb_interstitialAd = new com.facebook.ads.InterstitialAd(BaseApplication.Get(), fbInterstitial);

        interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Counting the display flips the next alternating pick to the other network.
                if (SaveSharedPref.GetAdShowSequence(BaseApplication.Get()).equalsIgnoreCase("5") || SaveSharedPref.GetAdShowSequence(BaseApplication.Get()).equalsIgnoreCase("6")) {
                    SaveSharedPref.IncreaseAdLoadCountAllInter(BaseApplication.Get());
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Cleared so the next ShowFbAd loads a new ad instead of reusing the shown one,
                // then a background preload starts before control returns.
                fb_interstitialAd_global = null;
                LoadAd(false);
                ChangeFragment();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: ");
                // Same retry and fallback rules as the AdMob path with the networks swapped; codes
                // 4 and 5 fall back to AdMob.
                if (count == 0) {
                    String ad_show_sequence = SaveSharedPref.GetAdShowSequence(BaseApplication.Get());

                    if (ad_show_sequence.equalsIgnoreCase("5") || ad_show_sequence.equalsIgnoreCase("6")) {
                        SaveSharedPref.IncreaseAdLoadCountAllInter(BaseApplication.Get());
                    }

                    if (is_show_after_load) {
                        if (ad_show_sequence.equalsIgnoreCase("4") || ad_show_sequence.equalsIgnoreCase("5")) {
                            if (is_first_load) {
                                is_first_load = false;
                                count = SaveSharedPref.GetAdMobInterCount(BaseApplication.Get());
                                LoadAdMobAd(is_show_after_load);
                            } else {
                                HideDialog();
                                ChangeFragment();
                            }
                        } else {
                            HideDialog();
                            ChangeFragment();
                        }
                    }


                } else {
                    count = count - 1;
                    LoadFbAd(is_show_after_load);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded: fb");
                // Publishing only on load means ShowFbAd never finds an ad that has not finished
                // loading.
                fb_interstitialAd_global = fb_interstitialAd;

                if (is_show_after_load) {
                    ShowFbAd();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        fb_interstitialAd.loadAd(fb_interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

    }

    /**
     * Stores the activity and listener that later callbacks use, so it must run before any
     * show-after-load path can display or report.
     */
    @SuppressLint("LongLogTag")
    public void ShowAd(Activity activity, AdListenerInterface adListenerInterface) {
        this.adListenerInterface = adListenerInterface;
        mActivity = activity;
        progressDialog = new DataLoaderdialog(activity);
        if (IsInternetActive()) {
            if (!SaveSharedPref.GetIsAdShow(BaseApplication.Get()).equalsIgnoreCase("false")) {
                // Current time in whole seconds since the epoch.
                long NewTime = Long.valueOf(Calendar.getInstance().getTimeInMillis() / 1000);
                long OldTime = SaveSharedPref.GetLastAdTime(activity);
                Log.d(TAG, "ShowAd: " + SaveSharedPref.GetAdInterval(activity) + " > " + (NewTime - OldTime));
                // Skips the ad while the interval still covers the elapsed time. With interval 30
                // and the last ad at 1000, a call at 1020 gives 30 >= 20 and skips. A call at 1031
                // gives 30 >= 31, which is false, so the ad shows.
                if (SaveSharedPref.GetAdInterval(activity) >= (NewTime - OldTime)) {
                    ChangeFragment();
                    return;
                }
                // Stamped before showing, so an attempt that then fails still restarts the
                // interval.
                SaveSharedPref.SetLastAdTime(activity, Long.valueOf(Calendar.getInstance().getTimeInMillis() / 1000));
                SaveSharedPref.SetIsAdDisplayOnScreen(activity, true);


                switch (SaveSharedPref.GetAdShowSequence(BaseApplication.Get())) {
                    case "1":
                    case "3":
                        ShowAdMobAd(activity);
                        break;
                    case "2":
                    case "4":
                        ShowFbAd();
                        break;
                    case "5":
                    case "6":
                        if (SaveSharedPref.GetAdLoadCountAllInter(BaseApplication.Get()) % 2 == 0) {
                            ShowFbAd();
                        } else {
                            ShowAdMobAd(activity);
                        }
                        break;
                    // An unrecognised code shows nothing and completes at once.
                    default:
                        ChangeFragment();
                }
            } else {
                ChangeFragment();
            }
        } else {
            ChangeFragment();
        }
    }

    /**
     * With no preloaded ad, loads one with show-after-load set so it shows as soon as it arrives.
     */
    private void ShowAdMobAd(Activity activity) {
        Log.d(TAG, "ShowAdMobAd: ");
        if (admob_interstitialAd != null) {
            admob_interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d(TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    if (SaveSharedPref.GetAdShowSequence(activity).equalsIgnoreCase("5") || SaveSharedPref.GetAdShowSequence(activity).equalsIgnoreCase("6")) {
                        SaveSharedPref.IncreaseAdLoadCountAllInter(activity);
                    }


                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d(TAG, "onAdDismissedFullScreenContent: ");
                    // Starts a background preload for the next call before handing control back.
                    LoadAd(false);
                    ChangeFragment();
                }
            });
            admob_interstitialAd.show(activity);
        } else {
            LoadAdMobAd(true);
        }
    }

    /**
     * A missing ad triggers a load that shows itself once loaded, under the progress dialog.
     */
    private void ShowFbAd() {
        Log.d(TAG, "ShowFbAd: ");
        if (fb_interstitialAd_global != null) {
            fb_interstitialAd_global.show();
        } else {
            Log.d(TAG, "null ad");
            LoadFbAd(true);
        }
    }

    /**
     * Ends a show attempt. It hides the dialog, clears the on-screen flag and resets the fallback
     * marker so the next attempt may fall back again, then notifies the caller.
     */
    private void ChangeFragment() {
        Log.d(TAG, "ChangeFragment: ");
        HideDialog();
        is_first_load = true;
        SaveSharedPref.SetIsAdDisplayOnScreen(BaseApplication.Get(), false);
        if (adListenerInterface != null) {
            adListenerInterface.OnAdComplete();
        } else {
            Log.d(TAG, "ChangeFragment: listener is null ");
        }
    }


    private void ShowDialog() {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void HideDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * Any exception, such as a missing connectivity service, is treated as offline.
     */
    private boolean IsInternetActive() {
        try {

            ConnectivityManager CManager = (ConnectivityManager) BaseApplication.Get().getSystemService(Context.CONNECTIVITY_SERVICE);

            return CManager.getActiveNetworkInfo() != null && CManager.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Holds the listener of the most recent Facebook load; each LoadFbAd call replaces it.
     */
    InterstitialAdListener interstitialAdListener;

    /**
     * Implemented by callers to continue once the ad flow is over.
     */
    public interface AdListenerInterface {
        void OnAdComplete();
    }

}
