package com.talvelor.applock.locker.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.data.db.sqlite.AppDbHelper;
import com.talvelor.applock.locker.utils.AppLogger;
import com.talvelor.applock.locker.utils.Constants;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.themes.data.preference.PreferencesThemeHelper;

/**
 * Watches which app is in front (usage events) and starts LockViewService over a locked app. An
 * app unlocked on the lock view, and this app itself, stay unlocked until another app has come to
 * the front.
 */
public class AppCheckServices extends Service {
    private static final long CHECK_INTERVAL = 500;
    /**
     * How far back the usage events are read on each check.
     */
    private static final long EVENTS_WINDOW = 10 * 1000;
    private static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "app_lock_service";

    private static AppCheckServices sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    /**
     * The app last seen in front.
     */
    private String mForegroundPackage;
    /**
     * The app whose lock view was started and not yet passed.
     */
    private String mLockShownPackage;
    /**
     * The app unlocked on the lock view, open until another app comes to the front.
     */
    private String mUnlockedPackage;

    public static boolean isAmRunning(Context context) {
        return sInstance != null && sInstance.getApplicationContext() == context.getApplicationContext();
    }

    /**
     * The lock view is built again on the next check (e.g. with a new theme).
     */
    public static void resetLockView() {
        if (sInstance != null) {
            sInstance.mLockShownPackage = null;
        }
    }

    /**
     * Called by the lock view when the right password or fingerprint was given for the app.
     */
    static void onAppUnlocked(String packageName) {
        if (sInstance != null) {
            sInstance.mUnlockedPackage = packageName;
            sInstance.mLockShownPackage = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (FlavorHelper.isNeedStartForeground()) {
            startForegroundNotification();
        }
        mHandler.removeCallbacks(mCheckRunnable);
        mHandler.post(mCheckRunnable);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mCheckRunnable);
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startForegroundNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.title_app_lock_service), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.drawable.ic_lock)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.msg_app_lock_service_running))
                .setOngoing(true)
                .build();
        try {
            startForeground(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            // the system refused the foreground start; the checks still run while it lets us
            AppLogger.e(e, "startForeground");
        }
    }

    private void checkForegroundApp() {
        String packageName;
        try {
            packageName = getForegroundPackage();
        } catch (Exception e) {
            AppLogger.e(e, "getForegroundPackage");
            return;
        }
        if (packageName == null) {
            return;
        }
        if (!packageName.equals(mForegroundPackage)) {
            // Another app came to the front: the lock view of the app left goes, and the app
            // unlocked before is locked again.
            if (mLockShownPackage != null && !mLockShownPackage.equals(packageName)) {
                stopService(new Intent(this, LockViewService.class));
                mLockShownPackage = null;
            }
            if (mUnlockedPackage != null && !mUnlockedPackage.equals(packageName)) {
                mUnlockedPackage = null;
            }
            if (!packageName.equals(getPackageName())) {
                // this app, too, asks for its password again on return (BaseActivity.isAppLocked)
                PreferencesThemeHelper.getInstance(this).saveBoolean(PreferencesThemeHelper.KEY_APP_IS_UNLOCKED, false);
            }
            mForegroundPackage = packageName;
        }
        if (packageName.equals(mUnlockedPackage) || packageName.equals(mLockShownPackage)) {
            return;
        }
        if (DataManager.getInstance(getApplicationContext()).isAppLockEnabled()
                && AppDbHelper.getInstance(this).isAppLocked(packageName)) {
            mLockShownPackage = packageName;
            Intent lockIntent = new Intent(this, LockViewService.class);
            lockIntent.putExtra(Constants.BUNDLE_KEY_PACKAGE_APP_NEED_LOCK, packageName);
            startService(lockIntent);
        }
    }

    /**
     * The app of the latest move to the front among the recent usage events, or null when there
     * is none (nothing changed, or no usage access).
     */
    private String getForegroundPackage() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        UsageEvents events = usageStatsManager.queryEvents(now - EVENTS_WINDOW, now);
        if (events == null) {
            return null;
        }
        String packageName = null;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }
}
