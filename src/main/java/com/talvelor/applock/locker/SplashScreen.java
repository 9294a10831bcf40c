/*
 * Fetches a remote JSON ad configuration at launch, copies its fields into stored preferences, and
 * then either shows one full-screen splash ad or goes straight on to StartupActivity. onCreate
 * calls GetAdId. Its network callback clears old settings, saves each key that is present,
 * preloads other ad slots on the UI thread, starts the ad SDKs and picks the splash ad type from
 * the saved values. The app-open and interstitial paths share the count field as a retry budget
 * and reload on each failed load until it reaches zero. Each outcome the code handles, whether
 * success, request error, exception or no network, ends in GotoNext, which posts a delayed start
 * of StartupActivity and finishes this screen.
 */
package com.talvelor.applock.locker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.talvelor.applock.locker.adclass.SaveSharedPref;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    SplashScreen activity;
    Context context;
    FrameLayout fl_fragment;

    /**
     * Built in InitAppOpenAd and attached to each app-open ad that loads, so dismissal or a show
     * failure hands off to StartupActivity.
     */
    FullScreenContentCallback fullScreenContentCallback;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    TextView tv_msg;
    /**
     * Remaining reload attempts for whichever splash ad is loading. Init_appOpen or
     * InitInterstitial sets it from the stored count, and each failed load decrements it.
     */
    int count = 0;
    String TAG = "Splash_activity";


    /**
     * tv_msg must be bound before GetAdId, because GetAdId writes a status message into it
     * straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        activity = this;
        context = this;

        tv_msg = findViewById(R.id.tv_msg);


        GetAdId();

        Init();

    }



    /**
     * Starts the Google Mobile Ads and Audience Network SDKs. It is called only from the success
     * callback after the settings are saved, so it does not run on the no-network path, the
     * request-error path, or when an exception is thrown before it.
     */
    private void InitAllAd() {
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
    }

    private void Init() {
        context = this;
        fl_fragment = findViewById(R.id.fl_fragment);

    }




    /**
     * Without a connection it sends no request and moves on after 1.5 seconds. With one, it
     * requests the URL in the ad_config string resource at high priority and handles the JSON
     * result in the listener.
     */
    private void GetAdId() {
        tv_msg.setText("Fetching data");

        if (isNetworkConnected()) {
            AndroidNetworking.get(getResources().getString(R.string.ad_config))
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, "onResponse: " + response);


                            // Called before any setter below. Each key is saved only if present,
                            // so a key missing from this response keeps whatever the clear leaves
                            // for it.
                            SaveSharedPref.ClearSharedPreference(context);


                            // Any exception in this block skips the remaining steps and moves on
                            // after 10 ms. Settings saved before the failure stay stored.
                            try {
                                if (response.has("admob_banner")) {
                                    SaveSharedPref.SetAdMobBanner(context, response.getString("admob_banner"));
                                }
                                if (response.has("admob_inter")) {
                                    SaveSharedPref.SetAdMobInter(context, response.getString("admob_inter"));
                                }
                                if (response.has("admob_reward")) {
                                    SaveSharedPref.SetAdMobReward(context, response.getString("admob_reward"));
                                }
                                if (response.has("admob_inte2")) {
                                    SaveSharedPref.SetAdMobInte2(context, response.getString("admob_inte2"));
                                }

                                if (response.has("admob_app_open")) {
                                    SaveSharedPref.SetAdMobAppOpen(context, response.getString("admob_app_open"));
                                }
                                if (response.has("admob_native")) {
                                    SaveSharedPref.SetAdMobNative(context, response.getString("admob_native"));
                                }
                                if (response.has("admob_native_template_id")) {
                                    SaveSharedPref.SetAdMobNativeTemplateId(context, response.getString("admob_native_template_id"));
                                }
                                if (response.has("facebook_banner")) {
                                    SaveSharedPref.SetFbBanner(context, response.getString("facebook_banner"));
                                }
                                if (response.has("facebook_rectangle")) {
                                    SaveSharedPref.SetFbRectangle(context, response.getString("facebook_rectangle"));
                                }
                                if (response.has("facebook_inter")) {
                                    SaveSharedPref.SetFbInter(context, response.getString("facebook_inter"));
                                }
                                if (response.has("facebook_native")) {
                                    SaveSharedPref.SetFbNative(context, response.getString("facebook_native"));
                                }
                                if (response.has("ad_show_sequance")) {
                                    SaveSharedPref.SetAdShowSequence(context, response.getString("ad_show_sequance"));
                                }

                                if (response.has("is_add_show")) {
                                    SaveSharedPref.SetIsAdShow(context, response.getString("is_add_show"));
                                }
                                if (response.has("is_native_banner_ad_show")) {
                                    SaveSharedPref.SetIsNativeBannerAdShow(context, response.getString("is_native_banner_ad_show"));
                                }

                                if (response.has("is_livemode")) {
                                    SaveSharedPref.SetIsLiveMode(context, response.getString("is_livemode"));
                                }
                                if (response.has("is_wapp_show")) {
                                    SaveSharedPref.SetIsWappShow(context, response.getString("is_wapp_show"));
                                }
                                if (response.has("is_exit_inter_show")) {
                                    SaveSharedPref.SetIsExitInterShow(context, response.getString("is_exit_inter_show"));
                                }
                                if (response.has("splash_ad_type")) {
                                    SaveSharedPref.SetSplashAdType(context, response.getString("splash_ad_type"));
                                }
                                if (response.has("is_exit_dialog")) {
                                    SaveSharedPref.SetIsExitDialog(context, response.getString("is_exit_dialog"));
                                }
                                // Unlike the string keys, this one is read with getInt. A value
                                // that can't be read as an int throws into the outer catch, which
                                // skips every later key as well as the ad setup.
                                if (response.has("ad_interval_second")) {
                                    SaveSharedPref.SetAdInterval(context, response.getInt("ad_interval_second"));
                                }

                                if (response.has("Ad_Space_URL")) {
                                    SaveSharedPref.SetAd_Space_URL(context, response.getString("Ad_Space_URL"));
                                    Log.d("url",response.getString("Ad_Space_URL"));
                                }
                                if (response.has("is_qureka_show")) {
                                    SaveSharedPref.SetIsQurekaShow(context, response.getString("is_qureka_show"));
                                }
                                if (response.has("is_extra_screen")) {
                                    SaveSharedPref.SetIsExtraScreen(context, response.getString("is_extra_screen"));
                                    Log.d("url",response.getString("is_extra_screen"));
                                }

                                // Parsed inside its own try, so a non-numeric value such as "abc"
                                // makes Integer.parseInt throw. That skips only this setting and
                                // does not abort the splash flow.
                                if (response.has("interstitial_condition")) {
                                    try {
                                        int interstitialCondition = Integer.parseInt(response.getString("interstitial_condition"));

                                        SaveSharedPref.Set_interstitial_condition(context, interstitialCondition);
                                    }catch (Exception e){e.printStackTrace();}
                                }

                                // Posted with runOnUiThread so the preloads run on the main
                                // thread, whatever thread delivers this callback. They start after
                                // all the saves above.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        PreLoadAdInit();
                                    }
                                });

                                Log.d(TAG, "onResponse: set " + Calendar.getInstance().getTimeInMillis() / 1000);
                                // Stores the current time in whole seconds; integer division drops
                                // the remainder, e.g. 12,345 ms becomes 12.
                                SaveSharedPref.SetLastAdTime(context, Calendar.getInstance().getTimeInMillis() / 1000);
                                Log.d(TAG, "onResponse: get " + SaveSharedPref.GetLastAdTime(context));


                                InitAllAd();


                                // A splash ad is tried only when the stored is_add_show equals
                                // "true" in any letter case, splash_ad_type is non-empty and
                                // ad_show_sequance is not "2". For example, "TRUE", "Interstitial"
                                // and "1" lead to InitInterstitial, while sequence "2" moves on
                                // after 10 ms.
                                if (SaveSharedPref.GetIsAdShow(context).equalsIgnoreCase("true")
                                        && !SaveSharedPref.GetSplashAdType(context).isEmpty()
                                        && !SaveSharedPref.GetAdShowSequence(context).equalsIgnoreCase("2")) {
                                    // Connectivity is checked again before any ad load; without it
                                    // the screen moves on after 10 ms.
                                    if(isNetworkConnected()) {
                                        SaveSharedPref.SetIsAdDisplayOnScreen(SplashScreen.this,true);
                                        tv_msg.setText("loading ad");
                                        // The match ignores case, so "appopen" also selects the
                                        // app-open path.
                                        if (SaveSharedPref.GetSplashAdType(context).equalsIgnoreCase("AppOpen")) {
                                            Init_appOpen();
                                        } else if (SaveSharedPref.GetSplashAdType(context).equalsIgnoreCase("Interstitial")) {
                                            InitInterstitial();
                                        } else {
                                            // Any other type, "Native" included, shows no splash
                                            // ad, so the flow moves on.
                                            GotoNext(10);
                                        }
                                    }else {
                                        GotoNext(10);
                                    }
                                } else {
                                    GotoNext(10);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                GotoNext(10);
                            }


                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.d(TAG, "onError: " + anError.getErrorDetail());

                            // A failed request moves on after 15 ms, without saving settings,
                            // preloading or starting the ad SDKs.
                            GotoNext(15);

                        }
                    });
        } else {
            Log.d(TAG, "onCreate:no internet ");
            GotoNext(1500);
        }
    }

    /**
     * Starts the interstitial and native ad objects held by BaseApplication. LoadAd is passed
     * false.
     */
    private void PreLoadAdInit() {
        BaseApplication.Get().GetAdConfigInterNew().LoadAd(false);
        BaseApplication.Get().GetAdMobNativeNew().Init();
        BaseApplication.Get().GetFbNativeNew().Init();
        BaseApplication.Get().GetFbNativeBanner().Init();
    }

    /**
     * Resets the retry budget from the stored app-open count before the first load. For example, a
     * stored count of 2 allows three attempts: two failures bring count to 1 and then 0, and the
     * third failure calls GotoNext(3).
     */
    public void Init_appOpen() {
        count = SaveSharedPref.GetAppOpenAdCount(this);
        Log.d(TAG, "Init: " + count);
        InitAppOpenAd();
    }


    /**
     * Rebuilds both callbacks on every attempt, including each retry from onAdFailedToLoad. A
     * loaded ad is shown at once, and the flow continues only when the ad is dismissed or fails to
     * show.
     */
    private void InitAppOpenAd() {

        fullScreenContentCallback= new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                Log.d(TAG, "onAdDismissedFullScreenContent: ");
                 GotoNext(2);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                Log.d(TAG, "onAdFailedToShowFullScreenContent: ");
                GotoNext(10);
            }
        };


        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        super.onAdLoaded(ad);
                        ad.setFullScreenContentCallback(fullScreenContentCallback);
                       ad.show(SplashScreen.this);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                        // retry while attempts remain, otherwise continue
                        if (count != 0) {
                            count--;
                            InitAppOpenAd();
                        } else {
                            GotoNext(3);
                        }

                    }
                };

        // The request comes from getAdRequest, while the ad unit ID is read from stored
        // preferences on each attempt.
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                this, SaveSharedPref.GetAdMobAppOpen(this), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);


    }


    /**
     * Uses the same retry pattern as the app-open path. Here the budget comes from the stored
     * interstitial count, and running out of attempts moves on after 10 ms instead of 3.
     */
    private void InitInterstitial() {
        count = SaveSharedPref.GetAdMobInterCount(this);
        Log.d(TAG, "InitInterstial: " + count);

        InitInterAd();

    }

    /**
     * Each attempt builds a fresh request and callback. Sharing the count field with the app-open
     * path works because GetAdId starts only one of the two loaders.
     */
    private void InitInterAd() {

        InterstitialAd.load(this, SaveSharedPref.GetAdMobInter(this), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        GotoNext(22);

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        GotoNext(32);

                    }
                });
                // Shown as soon as it loads. The screen then waits for dismissal, which continues
                // after 32 ms, or a show failure, which continues after 22 ms.
                interstitialAd.show(SplashScreen.this);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.d(TAG, "onAdFailedToLoad: " + loadAdError);
                if (count != 0) {
                    count--;
                    InitInterAd();
                } else {
                    GotoNext(10);
                }
            }
        });

    }


    /**
     * Used only by the app-open path; the interstitial path builds its request inline.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }


    /**
     * Posts the hand-off on a Handler so it runs after millis milliseconds. Starting
     * StartupActivity and then calling finish removes the splash screen from the back stack, so
     * Back does not return to it. Each call posts its own hand-off.
     */
    public void GotoNext(long millis) {


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this, StartupActivity.class);
                startActivity(intent);
                finish();
            }
        }, millis);
    }

    /**
     * For request code 101, both RESULT_OK and any other result move on after 20 ms; other request
     * codes are passed to the superclass only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                GotoNext(20);
            } else {
                GotoNext(20);
            }
        }
    }

    /**
     * An empty tag falls back to "en", and a null tag throws at the equals call. The locale is
     * written into this activity's Resources configuration in place, so later lookups through
     * these resources use it, e.g. "fr" selects French resources where they exist.
     */
    public void setLocale(String lang) {
        lang = lang.equals("") ? "en" : lang;
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);


    }

    /**
     * Returns true only when there is an active network that reports itself connected. A null
     * active network gives false instead of throwing, because the && stops before isConnected is
     * called.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

}
