/*
 * Puts a full-screen overlay over a locked app and removes it once the user passes the password or
 * fingerprint check. AppCheckServices starts the service with the package name. Each start
 * rebuilds the view, and when the theme's fingerprint setting and the device allow it, it launches
 * AuthFingerPrintActivity, whose result comes back as a local broadcast. A correct password or a
 * recognised fingerprint reports the unlock to AppCheckServices, removes the overlay and stops the
 * service. Forgot-password removes the overlay without reporting an unlock, and back-to-previous
 * only sends the user home. removeLockView is the single teardown path, and it can be called
 * repeatedly.
 */
package com.talvelor.applock.locker.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.forgot_password.ForgotPassActivity;
import com.talvelor.applock.locker.ui.unlock_app.AuthFingerPrintActivity;
import com.talvelor.applock.locker.utils.AppConstants;
import com.talvelor.applock.locker.utils.Constants;
import com.talvelor.applock.locker.utils.SelfieHelper;
import com.talvelor.applock.locker.utils.ToastUtils;
import com.themes.ThemeModules;
import com.themes.custom.CheckAuthUnlockListener;
import com.themes.custom.UnlockAppView;
import com.themes.utils.FingerPrintStatus;
import com.themes.utils.ThemeAndroidUtils;
import com.themes.utils.ThemeUtils;

/**
 * Shows the lock view over a locked app, in an overlay window, until the app password or a
 * fingerprint is given. The app to lock comes in the extra
 * Constants.BUNDLE_KEY_PACKAGE_APP_NEED_LOCK.
 */
public class LockViewService extends Service implements CheckAuthUnlockListener {
    private WindowManager mWindowManager;
    private UnlockAppView mUnlockAppView;
    /**
     * Replaced on every start, so it always names the app of the view currently shown.
     */
    private String mPackageName;
    /**
     * True only between registering mFingerprintReceiver and unregistering it in removeLockView,
     * so the receiver is never unregistered twice.
     */
    private boolean mIsFingerprintRegistered;

    /**
     * Results of AuthFingerPrintActivity; errorCode AppConstants.CODE_SUCCESS is a recognised
     * fingerprint.
     */
    private final BroadcastReceiver mFingerprintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other code, including a missing extra, is shown to the user as a toast and
            // leaves the overlay in place.
            if (intent.getIntExtra("errorCode", 0) == AppConstants.CODE_SUCCESS) {
                onAuthenSuccess();
            } else {
                ToastUtils.show(intent.getStringExtra("errorMessage"));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mPackageName = intent.getStringExtra(Constants.BUNDLE_KEY_PACKAGE_APP_NEED_LOCK);
        showLockView();
        // NOT_STICKY: the system does not recreate this service on its own, since each start needs
        // the package extra from AppCheckServices.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        removeLockView();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Puts a newly built lock view (in the current theme) over the screen; without the overlay
     * permission there is nothing to show it in.
     */
    private void showLockView() {
        // From Android M, drawing over other apps needs the user's permission. Without it, addView
        // would fail, so the service stops instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            stopSelf();
            return;
        }
        // Dropping any earlier view first means a second start (another locked app, or a theme
        // reset) replaces the overlay instead of stacking a second one. It also clears the
        // fingerprint registration before it is made again.
        removeLockView();
        // The theme wrapper gives the view the app's theme to resolve its styled attributes, since
        // a Service context does not carry it.
        mUnlockAppView = new UnlockAppView(new ContextThemeWrapper(this, R.style.AppTheme), null);
        mUnlockAppView.setIconAppLocked(getAppIcon(mPackageName));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));
        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);

        // TYPE_APPLICATION_OVERLAY is the only overlay type allowed from Android O; older versions
        // use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE is not set, so the overlay takes touches and key input and the app
        // beneath cannot be used.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        mWindowManager.addView(mUnlockAppView, params);
        startFingerprintIfEnabled();
    }

    private Drawable getAppIcon(String packageName) {
        try {
            return getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // For example, if the app was uninstalled since it was locked, a default lock icon is
            // shown instead.
            return ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large);
        }
    }

    private void startFingerprintIfEnabled() {
        if (ThemeAndroidUtils.myFingerPrintStatus(this) != FingerPrintStatus.READY_FOR_USE
                || !ThemeModules.getInstance().isEnableUseFingerPrint(this)) {
            return;
        }
        // The receiver is registered before the activity starts, so no result can arrive unheard.
        LocalBroadcastManager.getInstance(this).registerReceiver(mFingerprintReceiver,
                new IntentFilter("com.tohsoft.result.authen"));
        mIsFingerprintRegistered = true;
        AuthFingerPrintActivity.startMy((BaseApplication) getApplication());
    }

    /**
     * Takes the overlay away and tells AuthFingerPrintActivity to stop listening.
     */
    private void removeLockView() {
        if (mIsFingerprintRegistered) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mFingerprintReceiver);
            mIsFingerprintRegistered = false;
            Intent finish = new Intent("com.tohsoft.app.locker.applock.action");
            finish.putExtra("errorMessage", "finish_now");
            LocalBroadcastManager.getInstance(this).sendBroadcast(finish);
        }
        // The null check makes a second call harmless, e.g. unlockApp removes the view and
        // stopSelf then triggers onDestroy.
        if (mUnlockAppView != null) {
            mWindowManager.removeView(mUnlockAppView);
            mUnlockAppView = null;
        }
    }

    private void unlockApp() {
        // AppCheckServices is told first, so its next check treats the app as unlocked and does
        // not start the lock view again.
        AppCheckServices.onAppUnlocked(mPackageName);
        removeLockView();
        stopSelf();
    }

    // region CheckAuthUnlockListener

    @Override
    public void onPasswordConfirmed(String password) {
        unlockApp();
    }

    @Override
    public void onPasswordNotCorrect(String errorMessage) {
        ToastUtils.show(TextUtils.isEmpty(errorMessage) ? getString(R.string.please_try_again) : errorMessage);
        ThemeUtils.vibrate(this, 100);
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        } catch (Exception e) {
        }
        // A selfie is requested after each wrong attempt, through the CaptureRequestHandler set in
        // showLockView.
        mUnlockAppView.captureSelfie();
    }

    @Override
    public void onAuthenSuccess() {
        unlockApp();
    }

    /**
     * The locked app stays locked; the lock comes back when it is in front again.
     */
    @Override
    public void forgotPassword() {
        Intent intent = new Intent(this, ForgotPassActivity.class);
        // Starting an activity from a Service context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // AppCheckServices.onAppUnlocked is not called here, so the app is not recorded as
        // unlocked.
        removeLockView();
        stopSelf();
    }

    /**
     * Leaves the locked app for the home screen.
     */
    @Override
    public void onBackToPrevious() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The overlay is left up. AppCheckServices stops this service once it sees another app
        // come to the front.
        startActivity(home);
    }

    // endregion
}
