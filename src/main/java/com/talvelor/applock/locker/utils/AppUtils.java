/*
 * Static helpers for app entries and app state. They pick a localized description for a locked app
 * from its package name, read and write the setup and splash flags through the shared DataManager,
 * and show or hide the launcher icon by toggling a component. They also check or request two
 * runtime permissions: those helpers return true only when no request is needed, and on false a
 * system prompt has been started whose result arrives in the activity's onRequestPermissionsResult
 * under the given request code.
 */
package com.talvelor.applock.locker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.data.PriorityPackageApps;
import com.talvelor.applock.locker.data.model.AppEntity;

/**
 * utility class
 */

public class AppUtils {

    private static final String TAG = "AppUtils";

    public static String description(Context context, AppEntity appInfo) {

        // appInfo must be non-null, and so must its package name, since equals is called on it.
        String packageNameInfo = appInfo.getPackageName();

        int rid;
        // Checks run in order and the first match wins, so a listed package such as
        // com.android.settings gets its own message even when its type is TYPE_SYSTEM_APP; only
        // unmatched packages fall back to the system or third-party text chosen by type.
        if (packageNameInfo.equals("com.facebook.katana")
                || packageNameInfo.equals("com.facebook.lite")
                || packageNameInfo.equals("com.twitter.android")
                || packageNameInfo.equals("com.zing.zalo")
                || packageNameInfo.equals("com.whatsapp")
                || packageNameInfo.equals("com.skype.raider")
                || packageNameInfo.equals("com.viber.voip")
                || packageNameInfo.equals("jp.naver.line.android")
                || packageNameInfo.equals("com.snapchat.android")) {
            rid = R.string.msg_facebook_advance;
        } else if (packageNameInfo.equals(PriorityPackageApps.call)) {
            rid = R.string.msg_call_advance;
        } else if (packageNameInfo.equals("com.facebook.orca")
                || packageNameInfo.equals(PriorityPackageApps.sms)
                || packageNameInfo.equals("com.facebook.mlite")) {
            rid = R.string.msg_sms_advance;
        } else if (packageNameInfo.equals("com.google.android.gm")) {
            rid = R.string.msg_gmail_advance;
        } else if ((packageNameInfo.equals("com.android.vending"))) {
            rid = R.string.msg_chplay_advance;
        } else if (packageNameInfo.equals(PriorityPackageApps.gallery) || packageNameInfo.equals("com.instagram.android")) {
            rid = R.string.msg_photos_advance;
        } else if (packageNameInfo.equals("com.android.settings")) {
            rid = R.string.msg_settings_advance;
        } else if (appInfo.getAppType() == AppEntity.TYPE_SYSTEM_APP) {
            rid = R.string.system_app;
        } else {
            // app other
            rid = R.string.third_party_app;
        }

        return context.getString(rid);
    }

    /**
     * Both flags are read from the DataManager held by ApplicationModules; setIsAppSetupFinished
     * writes the same setup flag.
     */
    public static boolean isAppSetupFinished() {
        return ApplicationModules.getInstant().getDataManager().getAppSetupStatus();
    }

    public static boolean isSplashScreenShown() {
        return ApplicationModules.getInstant().getDataManager().getSplashScreenStatus();
    }

    public static void setAppIconVisibility(Context context, boolean show) {
        try {

            PackageManager p = context.getPackageManager();
            String className = "com.tohsoft.app.locker.applock.fingerprint.StartupActivityAlias";
            Log.i(TAG, "setAppIconVisibility: " + className);
            ComponentName componentName = new ComponentName(context, className); // activity which is first time open in manifiest file which is declare as <category android:name="android.intent.category.LAUNCHER" />
            // DONT_KILL_APP keeps the process running after the change. Any exception is logged
            // and swallowed, so the caller gets no signal and the icon state stays as it was.
            p.setComponentEnabledSetting(componentName, show ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception e) {
            Log.i(TAG, "setAppIconVisibility: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public static void setIsAppSetupFinished(boolean isFinish) {
        ApplicationModules.getInstant().getDataManager().setAppSetupStatus(isFinish);
    }

    /**
     * Check an request for WRITE_EXTERNAL_STORAGE permission
     */
    public static boolean CheckOrRequestPermission_ExternalStorage(Activity activity, final int requestCode) {
        // Runtime permissions exist only from API 23, so older versions count as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        // Both branches issue the same request, one through ActivityCompat and one through the
        // framework method, so the rationale check only picks the call path; no rationale UI is
        // shown here.
        if (activity.shouldShowRequestPermissionRationale
                (Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        } else {
            activity.requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    requestCode);
        }
        // False means a request is in flight, and its outcome is delivered to
        // onRequestPermissionsResult with requestCode.
        return false;
    }

    /**
     * Check an request for READ_PHONE_STATE permission
     */
    public static boolean CheckOrRequestPermission_ReadPhoneState(Activity activity, final int requestCode) {
        // Same flow as the storage helper above, applied to READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        if (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (activity.shouldShowRequestPermissionRationale
                (Manifest.permission.READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    requestCode);
        } else {
            activity.requestPermissions(
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    requestCode);
        }
        return false;
    }
}
