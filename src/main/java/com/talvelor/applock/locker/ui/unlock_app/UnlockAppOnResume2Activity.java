/*
 * Unlock screen that hosts UnlockAppView and reacts to its password, fingerprint and
 * forgot-password callbacks. onCreate finds the view and registers this activity as its listeners.
 * onResume stops LockViewService, marks the screen as in the foreground and starts fingerprint
 * listening when allowed; onPause stops listening and clears that mark. A confirmed password saves
 * KEY_APP_IS_UNLOCKED and finishes, while a successful authentication saves the same flag and,
 * only while in the foreground, restarts the task at the flavor's main screen. Back presses send
 * the whole task to the background instead of closing the lock.
 */
package com.talvelor.applock.locker.ui.unlock_app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.service.AppCheckServices;
import com.talvelor.applock.locker.service.LockViewService;
import com.talvelor.applock.locker.ui.flavor.applock_and_vault.MainHomeActivity;
import com.talvelor.applock.locker.ui.forgot_password.ForgotPassActivity;
import com.talvelor.applock.locker.ui.main.MainActivity;
import com.talvelor.applock.locker.utils.ChinaDeviceUtils;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.talvelor.applock.locker.utils.LocaleManager;
import com.talvelor.applock.locker.utils.MyAnimationUtils;
import com.talvelor.applock.locker.utils.MyViewUtils;
import com.talvelor.applock.locker.utils.SelfieHelper;
import com.talvelor.applock.locker.utils.SystemWindowUtils;
import com.talvelor.applock.locker.utils.ToastUtils;
import com.themes.ThemeModules;
import com.themes.custom.CheckAuthUnlockListener;
import com.themes.custom.UnlockAppView;
import com.themes.data.preference.PreferencesThemeHelper;
import com.themes.utils.FingerPrintStatus;
import com.themes.utils.ThemeAndroidUtils;
import com.themes.utils.ThemeUtils;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public class UnlockAppOnResume2Activity extends AppCompatActivity
        implements CheckAuthUnlockListener, UnlockAppView.InflaterAdsListener, UnlockAppView.OnGiftClickListener {

    private final String TAG = this.getClass().getSimpleName();
    ImageButton enableBackgroundButton;
    public CountDownTimer mCountdownTimer;
    public DataManager mDataManager;
    public UnlockAppView mUnlockAppView;
    /**
     * True only between onResume and onPause; onAuthenSuccess reads it, so a success reported
     * while paused still saves the unlocked flag but opens no screen.
     */
    private boolean mIsInforeGround;
    Animation shakeAnimation;

    /**
     * Loaded once on first use and reused for every failed attempt.
     */
    public Animation getAnimShake() {
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        return shakeAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For the gallery vault and AppLock2 flavors the window gets FLAG_SECURE, so its content
        // is hidden from screenshots and the recent-apps thumbnail.
        if (isNeedShowInRecentApp()) {
            preventScreenShotInRecentApps();
        }

        setContentView(R.layout.activity_unlock_app_on_resume2);

        mDataManager = ApplicationModules.getInstant().getDataManager();
        // findViewById only works after setContentView, so this must follow it; otherwise the view
        // is null and the setup calls below throw.
        mUnlockAppView = getUnlockAppView();
        mUnlockAppView.setIconAppLocked(ContextCompat.getDrawable(this, R.drawable.ic_lock_default_large));
        mUnlockAppView.setOnPasswordCheckListener(this);
        mUnlockAppView.setInflaterAdsListener(this);
        mUnlockAppView.setOnGiftClickListener(this);
        mUnlockAppView.setOnSelfieCaptureRequest(new SelfieHelper.CaptureRequestHandler(this));

        mUnlockAppView.setVisibilityPromotionAdsBtn(View.INVISIBLE);
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
        mUnlockAppView.getTextViewBelowGift().setText(getString(R.string.action_remove_ads));
        mUnlockAppView.getTextViewBelowGift().setVisibility(View.INVISIBLE);
        MyViewUtils.setUnderlineTextView(mUnlockAppView.getTextViewBelowGift());
        mUnlockAppView.getTextViewBelowGift().setOnClickListener(v -> {
        });

        SystemWindowUtils.checkForEnableFloatWindowPermisions(this);

        // Hidden by default. onResume shows it only on devices ChinaDeviceUtils flags, and a click
        // opens the restart-service settings, hides the button and records that the screen was
        // opened.
        enableBackgroundButton = findViewById(R.id.btn_enable_backgroud_service);
        enableBackgroundButton.setVisibility(View.GONE);

        enableBackgroundButton.setOnClickListener(v -> {
            ChinaDeviceUtils.startEnableRestartService(UnlockAppOnResume2Activity.this);
            enableBackgroundButton.setVisibility(View.GONE);
            getDataManager().setScreenEnableBackgroundOpen(true);
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wrapping the base context applies the saved locale before any resources load, so strings
        // used in onCreate are already localized.
        super.attachBaseContext(LocaleManager.setLocale(base));
    }

    private void preventScreenShotInRecentApps() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void startActivityClearTask(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair removes every activity in
        // the task, this one included, so going back from the new screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void startActivityNow(Class<? extends Activity> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    private void loadBottomAd() {
        new Handler().post(() -> new AdConfigBanner());
    }

    /**
     * Plays the click animation, then opens ForgotPassActivity on top of this screen without
     * clearing the task, so back returns here.
     */
    public void OnClickForgotPassword(View v) {
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        forceStopLockService();
        mIsInforeGround = true;
        // Listening starts on each resume and stops in onPause, so it only runs while this screen
        // is in front.
        if (isEnableAuthenFingerPrint()) {
            mUnlockAppView.startAuthIfEnableFinger();
        }

        if (!ChinaDeviceUtils.isChinaDevice()) {
            return;
        }

        // Shown when AppCheckServices is not running or the enable screen has never been opened;
        // either condition alone is enough.
        if (!AppCheckServices.isAmRunning(this) || !getDataManager().isScreenEnableBackgroundOpened()) {
            enableBackgroundButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsInforeGround = false;
        if (mUnlockAppView != null) {
            mUnlockAppView.stopAuthIfEnableFinger();
        }

    }

    private void forceStopLockService() {
        if (UtilsLib.isServiceRunning(this, LockViewService.class)) {
            Intent intent = new Intent(this, LockViewService.class);
            stopService(intent);
        }
    }

    private boolean isEnableAuthenFingerPrint() {
        // The device status must be READY_FOR_USE and the user's fingerprint setting must be on;
        // if either fails, only password entry is offered.
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    private void startMainScreen() {
        startActivityClearTask(mainActivity());
    }

    public Class<? extends Activity> mainActivity() {
        return FlavorHelper.isAppLockAndVaultFlavor() ? MainHomeActivity.class : MainActivity.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending countdown so its callbacks cannot run after the activity is
        // destroyed.
        cancelCountDountTimer();
    }


    private boolean isNeedShowInRecentApp() {
        return FlavorHelper.isGalleryVaultFlavor() || FlavorHelper.isAppLock2Flavor();
    }

    @Override
    public void inflateBannerAds(AdView adView, FrameLayout view) {

    }

    /**
     * Fetched through DataManager.getInstance with the application context on every call,
     * separately from the mDataManager field set in onCreate.
     */
    public DataManager getDataManager() {
        return DataManager.getInstance(getApplicationContext());
    }

    public void onClickRemoveAds() {
        MyViewUtils.openAppInStore(this, "");
    }


    // region CheckAuthUnlockListener

    @Override
    public void onPasswordConfirmed(String pass) {
        // The flag is saved before finish so it is stored as the activity closes; finishing
        // reveals whatever lies below this screen rather than opening the main screen.
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        finish();
    }

    @Override
    public void onPasswordNotCorrect(String message) {
        // A null or empty message falls back to the generic retry text; each failure also vibrates
        // for 100 ms, shakes the lock icon and asks the view to capture a selfie.
        ToastUtils.show(TextUtils.isEmpty(message) ? getString(R.string.please_try_again) : message);
        ThemeUtils.vibrate(this, 100);
        // Any exception from the animation is swallowed, so the selfie capture below still runs.
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception e) {
        }
        mUnlockAppView.captureSelfie();
    }

    @Override
    public void onAuthenSuccess() {
        DebugLog.loge(TAG);
        if (mIsInforeGround) {
            startMainScreen();
        }

        // Mark the app as unlocked
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
    }

    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    // endregion

    @Override
    public void onBackToPrevious() {

    }

    @Override
    public void onGiftClick() {

    }

    @Override
    public void inflateBannerAds(FrameLayout view) {

    }

    public int getLayoutResourcesId() {
        return R.layout.activity_unlock_app_on_resume2;
    }

    public UnlockAppView getUnlockAppView() {
        return findViewById(R.id.view_unlock_app);
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background rather than finishing, so the lock screen is
        // still in place when the task comes back.
        moveTaskToBack(true);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
