package com.talvelor.applock.locker.data;

/**
 * Packages of the phone's own call, messages and gallery apps. They start as the stock Android
 * apps; PriorityAppsHelper.updateDefaultPackages replaces them with the apps this device uses.
 */
public class PriorityPackageApps {
    public static String call = "com.android.dialer";
    public static String sms = "com.android.messaging";
    public static String gallery = "com.android.gallery3d";
}
