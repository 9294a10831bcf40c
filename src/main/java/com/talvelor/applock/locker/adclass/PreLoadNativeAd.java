/*
 * Keeps a cache of AdMob unified native ads so callers can get one at once. GetNativeAd pops the
 * newest cached ad; when the cache is empty, it makes a single-ad request whose result goes
 * straight to the caller. Both the last pop and a successful single load schedule loadNativeAds
 * through LoadAdAsyncTask, which requests a batch whose loaded ads the callback appends to
 * mNativeAds. is_loading stops a second batch from starting while one is pending.
 * fastLoadInterface holds the most recent caller's listener.
 */
package com.talvelor.applock.locker.adclass;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class PreLoadNativeAd {
    /**
     * Used as a stack: the batch callback appends ads and GetNativeAd takes them from the end.
     */
    private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    /**
     * Set when a batch request starts and cleared by any loaded ad or a failure, so a new batch
     * may start before the rest of the current one arrives.
     */
    boolean is_loading = false;
    String TAG = "_pre_load_native_ad_";
    /**
     * Overwritten on each GetNativeAd call, so a pending single-ad load reports to the latest
     * caller, not the one that started it.
     */
    FastLoadInterface fastLoadInterface;
    private AdLoader adLoader;
    Context context;

    public PreLoadNativeAd(Context context) {
        this.context = context;
    }

    public void GetNativeAd(FastLoadInterface listener) {
        Log.d(TAG, "GetNativeAd: " + mNativeAds.size());
        this.fastLoadInterface = listener;
        if (mNativeAds.size() > 0) {
            // Takes the most recently loaded ad. Example: with 2 cached ads, the first call
            // returns index 1 and leaves 1 ad, with no refill; the second returns index 0, empties
            // the list and schedules a batch of 4.
            UnifiedNativeAd unifiedNativeAd = mNativeAds.get(mNativeAds.size() - 1);
            mNativeAds.remove(mNativeAds.size() - 1);
            if (fastLoadInterface != null) {
                fastLoadInterface.OnAdLoad(unifiedNativeAd);
            }
            if (mNativeAds.size() == 0) {
                LoadAdAsyncTask loadAdAsyncTask = new LoadAdAsyncTask();
                loadAdAsyncTask.execute();
            }
        } else {
            // With an empty cache the ad is requested on demand, and the caller waits for OnAdLoad
            // or OnErrorAdLoad.
            FastOneLoadNativeAds();
        }
    }

    private void loadNativeAds() {
        Log.d(TAG, "loadNativeAds: ");
        // The ad unit ID is read from shared preferences on every build.
        AdLoader.Builder builder = new AdLoader.Builder(context, SaveSharedPref.GetAdMobNative(context));
        // Video ads start muted and the AdChoices icon sits at the bottom left; the single-ad
        // loader builds the same options.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                .build();
        builder.withNativeAdOptions(adOptions);

        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        is_loading = false;
                        Log.d(TAG, "onUnifiedNativeAdLoaded: " + mNativeAds.size());
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        is_loading = false;
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                    }
                }).build();
        // Load the Native ads.
        Log.d(TAG, "loadNativeAds: " + is_loading);
        // The check comes after the loader is built, so adLoader is replaced even when no request
        // is sent.
        if (!is_loading) {
            // Asks for up to 4 ads in one call; each arrives separately in
            // onUnifiedNativeAdLoaded.
            adLoader.loadAds(new AdRequest.Builder().build(), 4);
            is_loading = true;

        }
    }

    private void FastOneLoadNativeAds() {
        Log.d(TAG, "FastOneLoadNativeAds: ");

        AdLoader.Builder builder = new AdLoader.Builder(context, SaveSharedPref.GetAdMobNative(context));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                .build();
        builder.withNativeAdOptions(adOptions);

        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The single ad bypasses the cache and goes straight to the listener; a
                        // batch refill is then scheduled to stock the cache.
                        if (fastLoadInterface != null) {
                            fastLoadInterface.OnAdLoad(unifiedNativeAd);
                        }
                        LoadAdAsyncTask loadAdAsyncTask = new LoadAdAsyncTask();
                        loadAdAsyncTask.execute();
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        // Only a failure of this on-demand load reaches the caller; batch failures
                        // are only logged.
                        if (fastLoadInterface != null) {
                            fastLoadInterface.OnErrorAdLoad();
                        }
                    }
                }).build();
        // Load the Native ads.
        adLoader.loadAds(new AdRequest.Builder().build(), 1);
    }


    /**
     * Runs loadNativeAds after the current work, on the main thread as the ad SDK requires. The
     * batch it starts fills mNativeAds through the loader callbacks.
     */
    private class LoadAdAsyncTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // No work is done here; the task exists for its onPostExecute step.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            loadNativeAds();
        }
    }


    /**
     * A cache hit calls OnAdLoad synchronously inside GetNativeAd; an on-demand load calls
     * OnAdLoad or OnErrorAdLoad later, from the loader callbacks.
     */
    public interface FastLoadInterface {
        void OnAdLoad(UnifiedNativeAd unifiedNativeAd);

        void OnErrorAdLoad();
    }
}
