/*
 * Runs a fingerprint check in its own activity while app lock is on and fingerprint use is ready
 * and enabled, and closes itself when either stops holding. Each result from the auth helper goes
 * out as a local broadcast with errorCode and errorMessage extras, and success also closes the
 * activity. startAuth creates the helper and registers a receiver for a local close request.
 * stopAuth undoes both, so a non-null helper field marks that both are live. A tap anywhere on the
 * root view also closes the activity.
 */
package com.talvelor.applock.locker.ui.unlock_app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.utils.AppConstants;
import com.talvelor.applock.locker.utils.AppLogger;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.themes.ThemeModules;
import com.themes.utils.FingerPrintStatus;
import com.themes.utils.ThemeAndroidUtils;

public class AuthFingerPrintActivity extends Activity implements FingerPrintAuthCallback {
    public static final int USER_CLICK_BACK_AND_NOT_AUTHEN = 133;
    private final String TAG = this.getClass().getSimpleName();
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private boolean isPortrait;

    /**
     * True only when the device reports fingerprint as ready for use and the user has fingerprint
     * unlock switched on in the theme settings.
     */
    private boolean isEnableAuthenFingerPrint() {
        return ThemeAndroidUtils.myFingerPrintStatus(this) == FingerPrintStatus.READY_FOR_USE
                && ThemeModules.getInstance().isEnableUseFingerPrint(this);
    }

    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // Only an errorMessage extra equal to finish_now stops scanning and closes the
            // activity; any other broadcast on this action is ignored.
            if ("finish_now".equals(intent.getStringExtra("errorMessage"))) {
                stopAuth();
                finish();
            }
        }
    };

    /**
     * The new-task flag is required because the activity is started from the application context,
     * which has no task of its own.
     */
    public static void startMy(BaseApplication app) {
        Intent intent = new Intent(app, AuthFingerPrintActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_finger_print);
        findViewById(R.id.view_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        startAuth();
        // Without auth running there is nothing to wait for here.
        if (mFingerPrintAuthHelper == null) {
            finish();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.d(TAG + " DEBUGonREUSME");
        // Checked again on each resume, so turning off app lock or fingerprint while this screen
        // is in the background closes it when it returns.
        if (!ApplicationModules.getInstant().getDataManager().isAppLockEnabled() || !isEnableAuthenFingerPrint()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        AppLogger.d(TAG + " DEBUGonDestroy");
        // Releases the helper and the receiver before the activity goes; this does nothing when
        // they were already released or never set up.
        stopAuth();
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
    }

    @Override
    public void onNoFingerPrintRegistered() {
    }

    @Override
    public void onBelowMarshmallow() {
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Success is reported before finishing, and onDestroy then releases the helper.
        sendMessageStatusAuthen(AppConstants.CODE_SUCCESS, "success");
        finish();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Failures are forwarded with the helper's own code and message, and the activity stays
        // open.
        sendMessageStatusAuthen(errorCode, errorMessage);
    }


    public void sendMessageStatusAuthen(int code, String message) {
        Intent intent = new Intent("com.tohsoft.result.authen");
        intent.putExtra("errorCode", code);
        intent.putExtra("errorMessage", message);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    public void startAuth() {
        // When fingerprint is unavailable nothing is registered and the helper stays null, which
        // onCreate treats as a reason to close.
        if (isEnableAuthenFingerPrint()) {
            AppLogger.d(TAG + " startAuth");
            LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                    new IntentFilter("com.tohsoft.app.locker.applock.action"));

            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
            mFingerPrintAuthHelper.startAuth();
        }

    }

    /**
     * Nulling the field after stopping makes repeated calls from the receiver and onDestroy
     * harmless, and keeps unregisterReceiver from running for a receiver that was never
     * registered.
     */
    public void stopAuth() {
        if (mFingerPrintAuthHelper != null) {
            AppLogger.d(TAG + " stopAuth");
            mFingerPrintAuthHelper.stopAuth();
            mFingerPrintAuthHelper = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

        }

    }
}
