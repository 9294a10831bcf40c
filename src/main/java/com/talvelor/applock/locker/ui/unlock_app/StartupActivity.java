/*
 * Entry screen of the app. If setup is still pending, it forwards to the setup screen and closes;
 * otherwise it shows the unlock view for the app itself and waits for a password or a fingerprint.
 * onCreate initialises the ad SDKs, the database and the app cache before init(), then subscribes
 * to EventBus so that a fingerprint success event reaches onAuthenSuccess. Outside the gallery
 * vault flavor, the lock service starts only once overlay permission is settled, and a pending
 * request is checked again in onResume. Both unlock paths mark the app as unlocked in the theme
 * preferences and move to the main activity.
 */
package com.talvelor.applock.locker.ui.unlock_app;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.data.db.sqlite.AppDbHelper;
import com.talvelor.applock.locker.data.db.sqlite.SqliteDataController;
import com.talvelor.applock.locker.service.AppCheckServices;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.forgot_password.ForgotPassActivity;
import com.talvelor.applock.locker.ui.setup.SetupActivity;
import com.talvelor.applock.locker.utils.AppLogger;
import com.talvelor.applock.locker.utils.AppUtils;
import com.talvelor.applock.locker.utils.ChinaDeviceUtils;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.talvelor.applock.locker.utils.MyAnimationUtils;
import com.talvelor.applock.locker.utils.MyUtility;
import com.talvelor.applock.locker.utils.MyViewUtils;
import com.talvelor.applock.locker.utils.SelfieHelper;
import com.talvelor.applock.locker.utils.SystemWindowUtils;
import com.talvelor.applock.locker.utils.TimeOutUtils;
import com.talvelor.applock.locker.utils.ToastUtils;
import com.themes.custom.CheckAuthUnlockListener;
import com.themes.custom.UnlockAppView;
import com.themes.data.preference.PreferencesThemeHelper;
import com.themes.utils.ModuleEvent;
import com.themes.utils.ThemeUtils;
import com.utility.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StartupActivity extends BaseActivity implements
        CheckAuthUnlockListener, UnlockAppView.InflaterAdsListener, UnlockAppView.OnGiftClickListener {
    int count = 0;
    public CountDownTimer mCountdownTimer;
    public UnlockAppView mUnlockAppView;
    Animation animShake;
    String TAG = "_Startup_activity_";
    Context context;
    MyUtility myUtility;

    FullScreenContentCallback fullScreenContentCallback;
    private boolean mIsInforeGround;
    private boolean mIsNeedCheckOverlayPermissonFlag;
    private AlertDialog mAlertDialog;
    ImageButton btnEnableBackgroundService;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);

        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        createDbIfNotExist();
        mHasSavedState = savedInstanceState != null;
        myUtility = new MyUtility(this);
        context = this;
        AppDbHelper.getInstance(this).runGetCacheAppsTask();
        init();
        EventBus.getDefault().register(this);
        Init_ad();


    }


    /**
     * Cancels the timer and drops it, so calling this again, as onDestroy does, changes nothing.
     */
    private void cancelCountDountTimer() {
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
    }

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    static void onSplashClick(View view) {

    }


    private void getInterstitialAd() {

    }


    private void showSplashView() {



    }


    /**
     * The gallery vault flavor starts nothing here. Otherwise the lock service and its periodic
     * check start only once overlay permission is granted, or when it can't be requested on this
     * device. Then an app just unlocked (as by setup) goes on to the main screen.
     */
    private void checkPermissonAndStartServiceAlarmReceiver() {
        if (!FlavorHelper.isGalleryVaultFlavor()) {

            if (!SystemWindowUtils.isFloatWindowPermisionsEnable(this) && FloatingPermissionCompat.get().isSupported()) {
                // ask for the overlay permission, checked again in onResume
                mIsNeedCheckOverlayPermissonFlag = true;
                SystemWindowUtils.checkForEnableFloatWindowPermisions(this);
            } else {
                periodicCheckRunServiceLock();
                startAppCheckService();
                // Clearing the flag stops onResume from running this check again once the service
                // is up.
                mIsNeedCheckOverlayPermissonFlag = false;
                checkJustUnlocked(this);
            }
        }
    }

    /**
     * Dismisses any dialog already showing, so at most one is on screen. The new one can't be
     * closed by back or by tapping outside; its Yes button opens the permission page.
     */
    private void requestOverlayPermission() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }

        mAlertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.title_notice))
                .setMessage(getString(R.string.msg_enable_app_lock_for_use))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Open the permission page
                        ApplicationModules.getInstant().getCheckPermissions().requestOverlayPermission(StartupActivity.this);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * In the gallery vault flavor, turns off app lock itself along with locking of new apps and
     * incoming calls, on every start.
     */
    private void hideAppLockFeatureInGalleryFlavor() {
        if (FlavorHelper.isGalleryVaultFlavor()) {
            getDataManager().setIsAskLockingNewApp(false);
            getDataManager().saveIsLockIncommingCall(false);
            getDataManager().setAppLockEnable(false);
        }
    }

    /**
     * Goes straight to the main screen and finishes when TimeOutUtils reports the app lock as just
     * unlocked, so the user isn't asked again.
     */
    public static void checkJustUnlocked(StartupActivity startupActivity) {
        DebugLog.loge("showSplashView - postDelayed");
        if (TimeOutUtils.isAppLockHasJustBeenUnlocked()) {
            AppLogger.d("isAppHasJustBeenUnlocked");
            startupActivity.startActivityAndFinish(startupActivity.mainActivity());
        }
    }



    private void loadBottomAd() {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                new AdConfigBanner();

            }

        });
    }


    public void OnClickForgotPassword(View v) {
        v.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        startActivityNow(ForgotPassActivity.class);
    }

    /**
     * Any failure while checking or creating the database is logged and swallowed, so startup goes
     * on.
     */
    public void createDbIfNotExist() {
        try {
            SqliteDataController.getInstance(this).isCreatedDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.d("IOException ecetion");
        }
    }

    @Override
    public void forgotPassword() {
        startActivityNow(ForgotPassActivity.class);
    }

    /**
     * Loads the shake animation once and reuses it for later wrong passwords.
     */
    public Animation getAnimShake() {
        if (animShake == null) {
            animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        }
        return animShake;
    }


    /**
     * Overridable; init() sends users whose setup isn't finished to whatever class this returns.
     */
    public Class<? extends Activity> getSetupActivityClass() {
        return SetupActivity.class;
    }

    /**
     * While setup is unfinished, the transition animation is suppressed and this activity
     * finishes, so the setup screen replaces it without a visible switch. Otherwise the unlock
     * view is built before the permission and service check, which needs it.
     */
    public void init() {
        if (!AppUtils.isAppSetupFinished()) {
            overridePendingTransition(0, 0);
            startActivityNow(getSetupActivityClass());
            finish();
        } else {
            initView();
            checkPermissonAndStartServiceAlarmReceiver();
        }
    }

    public void initView() {
        getDataManager().saveLinkToMoreApps("");
        hideAppLockFeatureInGalleryFlavor();
        // Makes this activity the unlock view's listener for password checks, ads and gift clicks,
        // and gives it a selfie capture handler; the promotion button and the remove-ads label
        // stay invisible.
        mUnlockAppView = findViewById(R.id.view_unlock_app);
        getCacheAppsProvider().getCacheApps();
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
            mUnlockAppView.getTextViewBelowGift().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });



        // Reset here; the permission check that init() runs right after sets it again if overlay
        // permission is still missing.
        mIsNeedCheckOverlayPermissonFlag = false;

        btnEnableBackgroundService = findViewById(R.id.btn_enable_backgroud_service);
        // Hidden by default; onResume shows it only on China devices whose lock service isn't
        // running or whose background-start settings screen hasn't been opened.
        btnEnableBackgroundService.setVisibility(View.GONE);

        btnEnableBackgroundService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves whether the settings screen actually opened; once it has and the service
                // is running, onResume no longer shows the button.
                boolean opened = ChinaDeviceUtils.startEnableRestartService(StartupActivity.this);
                btnEnableBackgroundService.setVisibility(View.GONE);
                getDataManager().setScreenEnableBackgroundOpen(opened);
            }
        });
    }

    /**
     * Marks the app as unlocked, but navigates only while the activity is in the foreground,
     * between onResume and onStop. An event that arrives after onStop starts nothing.
     */
    @Override
    public void onAuthenSuccess() {
        DebugLog.loge("onAuthenSuccess");
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);
        if (mIsInforeGround) {
            startActivityClearTask(mainActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelCountDountTimer();
    }

    /**
     * Receives every ModuleEvent posted on the default EventBus while this activity is registered;
     * only FINGER_AUTH_SUCCESS is acted on.
     */
    @Subscribe
    public void onModuleEvent(ModuleEvent eventCode) {
        if (eventCode == ModuleEvent.FINGER_AUTH_SUCCESS) {
            onAuthenSuccess();
        }
    }


    @Override
    public void onPasswordConfirmed(String password) {
        DebugLog.loge("");
        PreferencesThemeHelper.getInstance(this).saveBoolean("KEY_APP_IS_UNLOCKED", true);

        // With the action OPEN_NAVIGATION_SCREEN, the action is passed on to the main screen and
        // only this activity finishes, so the task is kept. Any other or missing action clears the
        // task, so back can't return to the lock screen.
        String action = getIntent().getStringExtra("action");
        if ("OPEN_NAVIGATION_SCREEN".equals(action)) {
            Intent intent = new Intent(this, mainActivity());
            intent.putExtra("action", action);
            startActivity(intent);
            finish();
        } else
            startActivityClearTask(mainActivity());
    }

    @Override
    public void onPasswordNotCorrect(String errorMessage) {
        // A null or empty message falls back to the generic try-again text; the device then
        // vibrates for 100 ms.
        String msg = TextUtils.isEmpty(errorMessage) ? getString(R.string.please_try_again) : errorMessage;
        ToastUtils.show(msg);
        ThemeUtils.vibrate(this, 100L);

        // A failure to start the shake is ignored; the toast and vibration have already run.
        try {
            mUnlockAppView.getIconAppLocked().startAnimation(getAnimShake());
        } catch (Exception e) {
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Returning from the overlay permission page lands here. The check runs again and starts
        // the service if permission is now granted, or asks for it again.
        if (mIsNeedCheckOverlayPermissonFlag) {
            checkPermissonAndStartServiceAlarmReceiver();
        }

        mIsInforeGround = true;
        if (isEnableFingerAuth()) {
            DebugLog.loge("startAuthIfEnableFinger");
            // The listener is set again before the fingerprint scan starts; onStop stops the scan.
            mUnlockAppView.setOnPasswordCheckListener(this);
            mUnlockAppView.startAuthIfEnableFinger();
        }
        if (!ChinaDeviceUtils.isChinaDevice()) return;
        // on China devices the lock service may be killed in background; offer to enable it
        if (!AppCheckServices.isAmRunning(this) || !getDataManager().isScreenEnableBackgroundOpened()) {
            btnEnableBackgroundService.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared so that onAuthenSuccess won't navigate until the next onResume.
        mIsInforeGround = false;
        if (isEnableFingerAuth()) {
            DebugLog.loge("stopAuthIfEnableFinger");
            mUnlockAppView.stopAuthIfEnableFinger();
        }

    }


    @Override
    public void onGiftClick() {

    }

    @Override
    public void onBackToPrevious() {

    }

    /**
     * Fills the banner container with an adaptive banner; onCreate calls this after init().
     */
    private void Init_ad() {

        AdConfigBanner.ShowBanner(this, findViewById(R.id.ll_ad_banner), AdConfigBanner.AD_SIZE.BANNER_ADAPTIVE);


    }


    @Override
    public void inflateBannerAds(FrameLayout frameLayout) {

    }

    @Override
    public void inflateBannerAds(AdView adView, FrameLayout frameLayout) {


    }
}
