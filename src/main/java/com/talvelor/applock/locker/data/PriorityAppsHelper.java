package com.talvelor.applock.locker.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.utils.Constants;

import java.util.Arrays;
import java.util.List;

/**
 * Which apps are sensitive (shown first, in the "sensitive" group) and the phone app's info.
 */
public class PriorityAppsHelper {

    /**
     * Apps whose content is private, as described by AppUtils.description.
     */
    private static final List<String> SENSITIVE_PACKAGES = Arrays.asList(
            "com.facebook.katana", "com.facebook.lite", "com.facebook.orca", "com.facebook.mlite",
            "com.twitter.android", "com.zing.zalo", "com.whatsapp", "com.skype.raider",
            "com.viber.voip", "jp.naver.line.android", "com.snapchat.android",
            "com.instagram.android", "com.google.android.gm", "com.android.vending",
            "com.android.settings");

    /**
     * Takes the device's default phone, messages and gallery apps where the system names them.
     */
    public static void updateDefaultPackages(Context context) {
        String call = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
            call = telecomManager == null ? null : telecomManager.getDefaultDialerPackage();
        }
        if (!TextUtils.isEmpty(call)) {
            PriorityPackageApps.call = call;
        }
        String sms = Telephony.Sms.getDefaultSmsPackage(context);
        if (!TextUtils.isEmpty(sms)) {
            PriorityPackageApps.sms = sms;
        }
        Intent viewImage = new Intent(Intent.ACTION_VIEW).setType("image/*");
        ResolveInfo gallery = context.getPackageManager().resolveActivity(viewImage, PackageManager.MATCH_DEFAULT_ONLY);
        // Without a default the system's chooser ("android") answers; that is no gallery.
        if (gallery != null && gallery.activityInfo != null
                && !"android".equals(gallery.activityInfo.packageName)) {
            PriorityPackageApps.gallery = gallery.activityInfo.packageName;
        }
    }

    /**
     * Phone first, then messages, then the gallery, then the other sensitive apps; 0 for the rest.
     */
    public static int getPriority(String packageName) {
        if (isPhoneApp(packageName)) {
            return Constants.PRIORITY_PHONE_APP;
        } else if (PriorityPackageApps.sms.equals(packageName)) {
            return 3;
        } else if (PriorityPackageApps.gallery.equals(packageName)) {
            return 2;
        }
        return SENSITIVE_PACKAGES.contains(packageName) ? 1 : 0;
    }

    public static boolean isPhoneApp(String packageName) {
        return PriorityPackageApps.call.equals(packageName);
    }

    /**
     * The phone app with its icon; the icon stays null when the app is not installed.
     */
    public static AppEntity getAppPhoneInfo(PackageManager packageManager) {
        AppEntity phone = new AppEntity(PriorityPackageApps.call, PriorityPackageApps.call,
                AppEntity.TYPE_SYSTEM_APP, Constants.PRIORITY_PHONE_APP);
        try {
            phone.setIcon(packageManager.getApplicationIcon(PriorityPackageApps.call));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return phone;
    }
}
