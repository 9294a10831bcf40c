package com.talvelor.applock.locker.ui.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.SplashScreen;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.service.AppCheckServices;
import com.talvelor.applock.locker.ui.flavor.applock_and_vault.MainHomeActivity;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.talvelor.applock.locker.utils.LocaleManager;
import com.themes.ThemeModules;
import com.themes.data.preference.PreferencesThemeHelper;
import com.themes.utils.FingerPrintStatus;
import com.themes.utils.ThemeAndroidUtils;

/**
 * Base of the app's screens: locale, navigation helpers, the lock service start and the
 * app-unlocked flag. It does not register with EventBus; screens that subscribe do so themselves.
 */
public abstract class BaseActivity extends AppCompatActivity implements MvpView, BaseMvpView {

    /**
     * Request code of the alarm that keeps the lock service running (the crash restart uses 1001).
     */
    private static final int RQ_ALARM_CHECK_SERVICE = 1002;
    private static final long INTERVAL_CHECK_SERVICE = 60 * 1000L;

    protected String TAG = getClass().getSimpleName();

    /**
     * "Recreated from saved state", set by the screens that need it in onCreate.
     */
    protected boolean mHasSavedState;

    protected AlertDialog mDialog;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    @Override
    public Context getContext() {
        return this;
    }

    public DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }

    public BaseApplication getCacheAppsProvider() {
        return BaseApplication.getInstance();
    }

    /**
     * Step of MainActivity.checkForLoadOpaAdApp once the main screen is up. The open-app ad itself
     * is AppOpenManager's, shown when the app comes to the front, so nothing more is done here.
     */
    public void loadOpenAppAd() {
    }

    /**
     * Releases what this base holds for the screen (its dialog); called from onDestroy.
     */
    public void releaseResources() {
        dismissDialog();
    }

    /**
     * The screen's state is gone (the process was cleaned up by another app while the lists were
     * being shown), so the screen closes instead of showing a broken list.
     */
    public void dieByOtherAppCleanKilled() {
        finish();
    }

    /**
     * Starts the app again from its launcher, closing every screen of the task.
     */
    public void killOnRestartApp() {
        startActivityClearTask(SplashScreen.class);
        finish();
    }

    public void startActivityNow(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityAndFinish(Class<? extends Activity> clazz) {
        startActivityNow(clazz);
        finish();
    }

    /**
     * Clearing the task means back from the target cannot return to this screen.
     */
    public void startActivityClearTask(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The home screen depends on the build flavor.
     */
    public Class<? extends Activity> mainActivity() {
        return FlavorHelper.isAppLockAndVaultFlavor() ? MainHomeActivity.class : MainActivity.class;
    }

    /**
     * The device reports a fingerprint ready for use, and fingerprint unlock is enabled in the
     * theme settings.
     */
    public boolean isEnableFingerAuth() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    /**
     * The lock service runs in the foreground where the flavor needs it.
     */
    public void startAppCheckService() {
        Intent intent = new Intent(this, AppCheckServices.class);
        if (FlavorHelper.isNeedStartForeground()) {
            ContextCompat.startForegroundService(this, intent);
        } else {
            startService(intent);
        }
    }

    /**
     * A repeating alarm starts the lock service again if the system or a cleaner has stopped it.
     */
    public void periodicCheckRunServiceLock() {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, AppCheckServices.class);
        PendingIntent pendingIntent;
        if (FlavorHelper.isNeedStartForeground() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntent = PendingIntent.getForegroundService(context, RQ_ALARM_CHECK_SERVICE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getService(context, RQ_ALARM_CHECK_SERVICE, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
                    SystemClock.elapsedRealtime() + INTERVAL_CHECK_SERVICE, INTERVAL_CHECK_SERVICE, pendingIntent);
        }
    }

    /**
     * The app counts as locked until an unlock has saved "KEY_APP_IS_UNLOCKED".
     */
    public boolean isAppLocked() {
        return !PreferencesThemeHelper.getInstance(this).getBoolean(PreferencesThemeHelper.KEY_APP_IS_UNLOCKED, false);
    }

    public void unLockApp() {
        PreferencesThemeHelper.getInstance(this).saveBoolean(PreferencesThemeHelper.KEY_APP_IS_UNLOCKED, true);
    }

    public void showMessage(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
