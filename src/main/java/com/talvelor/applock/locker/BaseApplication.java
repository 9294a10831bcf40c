/*
 * Application class that sets up shared services when the process starts and holds process-wide
 * state for ads and the installed-app list. onCreate registers the data manager, preferences
 * helper and permission checker in ApplicationModules, stores the singleton, initialises logging,
 * preferences and Paper storage, installs a crash handler and creates the app-open and preload
 * native ad helpers. Installed apps arrive through getCacheApps, whose callback passes them to
 * updateGroupApps, which refills the three public group lists that resetIgnoreBySearchAll and
 * isAtleastOneAppGet read. Native ads sit in a stack filled by SetNativeAd and drained by
 * GetNativeAd, and the other ad helpers are built on first request.
 */
package com.talvelor.applock.locker;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.nativead.NativeAd;
import com.talvelor.applock.locker.adclass.AdConfigInterNew;
import com.talvelor.applock.locker.adclass.AdConfigNativeNew;
import com.talvelor.applock.locker.adclass.AdMobNativeNew;
import com.talvelor.applock.locker.adclass.AppOpenManager;
import com.talvelor.applock.locker.adclass.FbNativeBanner;
import com.talvelor.applock.locker.adclass.FbNativeNew;
import com.talvelor.applock.locker.adclass.PreLoadNativeAd;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.data.model.OnGetInstalledAppResult;
import com.talvelor.applock.locker.data.prefs.PreferencesHelper;
import com.talvelor.applock.locker.service.AppCheckServices;
import com.talvelor.applock.locker.ui.main.locked.model.InstalledAppsHelper;
import com.talvelor.applock.locker.ui.media.base.FileManager;
import com.talvelor.applock.locker.utils.AppLogger;
import com.talvelor.applock.locker.utils.CheckPermissions;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.talvelor.applock.locker.utils.LocaleManager;
import com.talvelor.applock.locker.utils.Utils;
import com.utility.DebugLog;
import com.utility.SharedPreference;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BaseApplication extends MultiDexApplication {
    static AppOpenManager appOpenManager;
    private static BaseApplication mInstance;
    AdConfigInterNew adConfigInterNew;
    AdConfigNativeNew adConfigNativeNew;
    AdMobNativeNew adMobNativeNew;
    Context context;
    FbNativeBanner fbNativeBanner;
    FbNativeNew fbNativeNew;
    private InstalledAppsHelper mInstalledAppsHelper;
    private int mOPAPosition;
    /**
     * The three group lists start empty from the constructor and are refilled only by
     * updateGroupApps, which clears all of them before regrouping.
     */
    public List<AppEntity> mSensitiveApps;
    public List<AppEntity> mSystemApps;
    public List<AppEntity> mUserAddApps;
    /**
     * Used as a last-in, first-out stack: SetNativeAd pushes onto the end and GetNativeAd pops
     * from the end.
     */
    ArrayList<NativeAd> native_ad_array;
    PreLoadNativeAd preLoadNativeAd;
    private final String TAG = getClass().getSimpleName();
    public boolean mInterstitialOPAFailedToLoad = false;
    private long timeOpaShow = 0;
    /**
     * Keyed by ad unit id, so adding a second banner with the same id replaces the earlier one.
     */
    private HashMap<String, AdView> mapCacheBanner = new HashMap<>();
    private AdView mBottomBanner = null;
    /**
     * Becomes the process default handler in onCreate, so it replaces any handler that was set
     * before.
     */
    private Thread.UncaughtExceptionHandler mUncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            AppLogger.d("Uncaught exception start!");
            throwable.printStackTrace();
            // Schedule the lock service to restart before the process exits
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000L, PendingIntent.getService(getApplicationContext(), 1001, new Intent(getApplicationContext(), AppCheckServices.class), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE));
            }
            // Ends the process with status 2 straight after the alarm is set, so the service start
            // one second later runs in a new process.
            System.exit(2);
        }
    };

    public BaseApplication() {
        this.mOPAPosition = 0;
        this.mUserAddApps = new ArrayList<>();
        this.mSensitiveApps = new ArrayList<>();
        this.mSystemApps = new ArrayList<>();
    }

    private DataManager provideDataManager(PreferencesHelper preferencesHelper) {
        return new DataManager(preferencesHelper);
    }

    private PreferencesHelper providePreferencesHelper(Context context) {
        return new PreferencesHelper(context);
    }

    @Override
    public void attachBaseContext(Context context) {
        // The locale is applied to the context before it reaches super, so the base context
        // resources use the chosen locale; MultiDex is installed after the base context is
        // attached.
        super.attachBaseContext(LocaleManager.setLocale(context));
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, before mInstance is set, so ApplicationModules holds its data manager and
        // preferences before any later step in onCreate uses them.
        initModules();
        mInstance = this;
        AppLogger.init();
        DebugLog.DEBUG = true;
        SharedPreference.setPreferenceMode(this, SharedPreference.PreferenceMode.MODE_DEFAULT);
        Paper.init(this);
        Thread.setDefaultUncaughtExceptionHandler(this.mUncaughtExceptionHandler);
        this.context = this;
        appOpenManager = new AppOpenManager(this);
        this.preLoadNativeAd = new PreLoadNativeAd(this);
        this.native_ad_array = new ArrayList<>();
        // Every ad request from the process is tagged for child-directed treatment.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE).build());
        FileManager.migrateMappingExtensionData();
    }

    public void addToCached(AdView adView) {
        // An AdView with a null ad unit id is stored under the null key, which HashMap allows.
        this.mapCacheBanner.put(adView.getAdUnitId(), adView);
    }

    public boolean canShowOPA() {
        this.timeOpaShow = PreferencesHelper.getPreviousTimeOPAShowed(this);
        // The stored time is copied into timeOpaShow, then compared in milliseconds: if the ad was
        // last shown at time t, the result at t + 900000 is false and at t + 900001 is true, so 15
        // minutes must strictly pass.
        return System.currentTimeMillis() - this.timeOpaShow > 900000;
    }

    public void getCacheApps() {
        if (this.mInstalledAppsHelper == null) {
            // The helper and its callback are created once and reused on later calls.
            this.mInstalledAppsHelper = new InstalledAppsHelper(this, new OnGetInstalledAppResult() {
                @Override
                public void onGetInstalledAppsError() {
                }

                @Override
                public void onGetInstalledAppsSuccess(List<AppEntity> appEntities, boolean isLoadFromCache) {
                    // Each successful result, from cache or not, replaces the current grouping.
                    updateGroupApps(appEntities);
                }
            });
        }
        // If the error callback fires, nothing is changed, so the groups keep their previous
        // contents.
        this.mInstalledAppsHelper.getCacheApps();
    }

    private void initModules() {
        PreferencesHelper preferencesHelper = providePreferencesHelper(this);
        // One PreferencesHelper instance is shared by the DataManager and by ApplicationModules
        // itself.
        ApplicationModules.getInstant().setDataManager(provideDataManager(preferencesHelper));
        ApplicationModules.getInstant().setPreferencesHelper(preferencesHelper);
        ApplicationModules.getInstant().setCheckPermissions(CheckPermissions.getInstant());
    }

    public AdConfigInterNew GetAdConfigInterNew() {
        if (this.adConfigInterNew == null) {
            this.adConfigInterNew = new AdConfigInterNew();
        }
        return this.adConfigInterNew;
    }

    public AdConfigNativeNew GetAdConfigNativeNew() {
        if (this.adConfigNativeNew == null) {
            this.adConfigNativeNew = new AdConfigNativeNew();
        }
        return this.adConfigNativeNew;
    }

    public AdMobNativeNew GetAdMobNativeNew() {
        if (this.adMobNativeNew == null) {
            this.adMobNativeNew = new AdMobNativeNew();
        }
        return this.adMobNativeNew;
    }

    public FbNativeBanner GetFbNativeBanner() {
        if (this.fbNativeBanner == null) {
            this.fbNativeBanner = new FbNativeBanner();
        }
        return this.fbNativeBanner;
    }

    public FbNativeNew GetFbNativeNew() {
        if (this.fbNativeNew == null) {
            this.fbNativeNew = new FbNativeNew();
        }
        return this.fbNativeNew;
    }

    public NativeAd GetNativeAd() {
        int size = this.native_ad_array.size();
        if (size > 0) {
            // Removes the newest ad, so each ad is handed out once; an empty stack gives null,
            // which callers must handle.
            return this.native_ad_array.remove(size - 1);
        }
        return null;
    }

    public PreLoadNativeAd GetPreLoadNativeAd() {
        // onCreate already creates this helper, so the null check only matters if this runs before
        // onCreate.
        if (this.preLoadNativeAd == null) {
            this.preLoadNativeAd = new PreLoadNativeAd(this);
        }
        return this.preLoadNativeAd;
    }

    public void SetNativeAd(NativeAd nativeAd) {
        this.native_ad_array.add(nativeAd);
    }

    public boolean isAtleastOneAppGet() {
        // True when any one of the three groups holds at least one app.
        return Utils.isNotNullOrEmpty(this.mSensitiveApps) || Utils.isNotNullOrEmpty(this.mUserAddApps) || Utils.isNotNullOrEmpty(this.mSystemApps);
    }

    public void resetIgnoreBySearchAll() {
        // Clears the search-ignore flag on every app in all three groups, undoing a previous
        // filter.
        Iterator<AppEntity> sensitiveIterator = this.mSensitiveApps.iterator();
        while (sensitiveIterator.hasNext()) {
            sensitiveIterator.next().setIgnoreBySearch(false);
        }
        Iterator<AppEntity> userAddIterator = this.mUserAddApps.iterator();
        while (userAddIterator.hasNext()) {
            userAddIterator.next().setIgnoreBySearch(false);
        }
        Iterator<AppEntity> systemIterator = this.mSystemApps.iterator();
        while (systemIterator.hasNext()) {
            systemIterator.next().setIgnoreBySearch(false);
        }
    }

    // Sorts apps into sensitive, user-installed and system groups
    public void updateGroupApps(List<AppEntity> list) {
        // A null list leaves the current groups untouched; an empty list clears all three.
        if (list != null) {
            this.mSensitiveApps.clear();
            this.mUserAddApps.clear();
            this.mSystemApps.clear();
            for (AppEntity appEntity : list) {
                List<AppEntity> group = null;
                // Priority wins over type: a prioritised app is always sensitive, even if its type
                // is TYPE_SYSTEM_APP.
                if (appEntity.getPriority() > 0) {
                    group = this.mSensitiveApps;
                } else if (appEntity.getAppType() != AppEntity.TYPE_SYSTEM_APP) {
                    group = this.mUserAddApps;
                } else if (!appEntity.getName().startsWith("com.")) {
                    group = this.mSystemApps;
                }
                // Skipping a null group is what drops apps that matched no branch.
                if (group != null) {
                    group.add(appEntity);
                }
            }
        }
    }

    public static BaseApplication Get() {
        // Before onCreate has stored mInstance, each call returns a new, unregistered object with
        // empty app lists, not a shared instance.
        return mInstance == null ? new BaseApplication() : mInstance;
    }

    public static BaseApplication getInstance() {
        return mInstance;
    }
}
