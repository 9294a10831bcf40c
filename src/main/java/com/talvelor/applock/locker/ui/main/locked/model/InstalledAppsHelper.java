package com.talvelor.applock.locker.ui.main.locked.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.data.PriorityAppsHelper;
import com.talvelor.applock.locker.data.db.sqlite.AppDbHelper;
import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.data.model.OnGetInstalledAppResult;
import com.talvelor.applock.locker.utils.AppLogger;
import com.talvelor.applock.locker.utils.Event;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the launcher apps (this app left out) with their lock state, and changes the lock state.
 * Lists are read off the main thread and delivered on it, through OnGetInstalledAppResult.
 */
public class InstalledAppsHelper {
    private static final String SETTINGS_PACKAGE = "com.android.settings";
    private static final String KEY_SETTINGS_APP_LOCKED_DEFAULT = "KEY_SETTINGS_APP_LOCKED_DEFAULT";
    private static final Object LOAD_LOCK = new Object();
    private static final Object CACHE_LOCK = new Object();

    /**
     * The last list read, for the application it was read in; delivered first on the next load.
     */
    private static List<AppEntity> sCacheApps;
    private static Context sCacheOwner;

    private final Context mContext;
    private final OnGetInstalledAppResult mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mIsCancelled;

    public InstalledAppsHelper(Context context, OnGetInstalledAppResult listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /**
     * Reads the apps and delivers them once, as a fresh list.
     */
    public void getCacheApps() {
        mIsCancelled = false;
        loadApps(false, false);
    }

    /**
     * Delivers the last list read, if any, with isLoadFromCache true, then the list read now
     * with false. With no list read yet, the list read now is delivered with true first, as the
     * main screen fills both tabs (and the locked count) only from a delivery with true.
     */
    public void getAppsInstalled() {
        mIsCancelled = false;
        List<AppEntity> cache = getCache();
        boolean hasCache = cache != null;
        if (hasCache) {
            AppDbHelper appDbHelper = AppDbHelper.getInstance(mContext);
            for (AppEntity app : cache) {
                app.setNeedLock(appDbHelper.isAppLocked(app.getPackageName()));
            }
            deliver(cache, true);
        }
        loadApps(hasCache, !hasCache);
    }

    /**
     * Stores the app's new lock state (already set on it) and tells the lists to reload.
     */
    public void handleLockApp(AppEntity app) {
        AppDbHelper.getInstance(mContext).setAppLocked(app.getPackageName(), app.isNeedLock());
        EventBus.getDefault().post(Event.APPS_LOCKED_CHANGED);
    }

    /**
     * Locks the Settings app once, the first time usage access is found granted. Unlocking it
     * afterwards is kept.
     */
    public void checkForAddSettingsAppToLockDefault() {
        DataManager dataManager = ApplicationModules.getInstant().getDataManager();
        if (dataManager.getBoolean(KEY_SETTINGS_APP_LOCKED_DEFAULT, false)) {
            return;
        }
        if (mContext.getPackageManager().getLaunchIntentForPackage(SETTINGS_PACKAGE) == null) {
            return;
        }
        AppDbHelper.getInstance(mContext).setAppLocked(SETTINGS_PACKAGE, true);
        dataManager.saveBoolean(KEY_SETTINGS_APP_LOCKED_DEFAULT, true);
    }

    /**
     * Results not delivered yet are dropped.
     */
    public void onCancelTask() {
        mIsCancelled = true;
        mMainHandler.removeCallbacksAndMessages(null);
    }

    private void loadApps(final boolean isCacheDelivered, final boolean isDeliveredAsCacheFirst) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One read at a time, so the lists are delivered in the order they were asked for.
                synchronized (LOAD_LOCK) {
                    List<AppEntity> apps = null;
                    try {
                        apps = readInstalledApps();
                    } catch (Exception e) {
                        AppLogger.e(e, "loadApps");
                    }
                    if (apps != null) {
                        setCache(apps);
                        if (isDeliveredAsCacheFirst) {
                            deliver(apps, true);
                        }
                        deliver(apps, false);
                    } else {
                        deliverError(isCacheDelivered);
                    }
                }
            }
        }, "InstalledAppsHelper").start();
    }

    private List<AppEntity> readInstalledApps() {
        PriorityAppsHelper.updateDefaultPackages(mContext);
        PackageManager pm = mContext.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> activities = pm.queryIntentActivities(launcher, 0);
        AppDbHelper appDbHelper = AppDbHelper.getInstance(mContext);
        Set<String> added = new HashSet<>();
        List<AppEntity> apps = new ArrayList<>();
        for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(mContext.getPackageName()) || !added.add(packageName)) {
                continue;
            }
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            boolean isSystem = appInfo != null && (appInfo.flags
                    & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            CharSequence label = info.loadLabel(pm);
            AppEntity app = new AppEntity(packageName, label == null ? packageName : label.toString(),
                    isSystem ? AppEntity.TYPE_SYSTEM_APP : AppEntity.TYPE_USER_APP,
                    PriorityAppsHelper.getPriority(packageName));
            app.setNeedLock(appDbHelper.isAppLocked(packageName));
            apps.add(app);
        }
        // Sensitive apps by priority, then everything by name.
        Collections.sort(apps, new Comparator<AppEntity>() {
            @Override
            public int compare(AppEntity a, AppEntity b) {
                if (a.getPriority() != b.getPriority()) {
                    return b.getPriority() - a.getPriority();
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return apps;
    }

    private void deliver(final List<AppEntity> apps, final boolean isLoadFromCache) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsCancelled) {
                    mListener.onGetInstalledAppsSuccess(apps, isLoadFromCache);
                }
            }
        });
    }

    /**
     * After a cached delivery the cached list is delivered again as final, so a screen waiting
     * for the final list does not wait forever.
     */
    private void deliverError(final boolean isCacheDelivered) {
        final List<AppEntity> cache = getCache();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mIsCancelled) {
                    return;
                }
                mListener.onGetInstalledAppsError();
                if (isCacheDelivered && cache != null) {
                    mListener.onGetInstalledAppsSuccess(cache, false);
                }
            }
        });
    }

    private List<AppEntity> getCache() {
        synchronized (CACHE_LOCK) {
            return sCacheOwner == mContext ? sCacheApps : null;
        }
    }

    private void setCache(List<AppEntity> apps) {
        synchronized (CACHE_LOCK) {
            sCacheApps = apps;
            sCacheOwner = mContext;
        }
    }
}
