/*
 * Checks and requests Android permissions and special settings access through one shared instance.
 * The query methods only report state. The checkAccess helpers also start a system permission
 * prompt when access is missing and then return false, so callers re-check in
 * onRequestPermissionsResult. Settings-based grants such as overlay and location source are opened
 * with startActivityForResult and come back through onActivityResult; codes for both paths come
 * from RequestCodePermission. Methods that cast the Context to Activity need an Activity whenever
 * they reach a request.
 */
package com.talvelor.applock.locker.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.utility.DebugLog;

public class CheckPermissions {

    private static CheckPermissions checkPermissions;

    /**
     * Created lazily on the first call and reused afterwards; the class keeps no per-instance
     * state.
     */
    public static CheckPermissions getInstant() {

        if (checkPermissions == null) checkPermissions = new CheckPermissions();
        return checkPermissions;
    }

    /**
     * Requests only when not yet granted, and returns void, so the caller cannot tell which case
     * happened. requestCode is unboxed for the request, so passing null throws.
     */
    public void askForPermission(Activity context, String permission, Integer requestCode) {

        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            // we do not have permission so we ask for it

            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
        }

    }

    public boolean checkOverlayPermission(Context context) {
        // The gallery vault flavor skips the overlay check and always reports true; below API 23
        // drawing overlays needs no grant.
        if (FlavorHelper.isGalleryVaultFlavor()) return true;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            if (Settings.canDrawOverlays(context)) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isEnabledUseDataAccess(Context context) {
        // The usage-stats op constant exists from API 21, so older versions report true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            // Usage access is an app op rather than a runtime permission, so it is read from
            // AppOpsManager for this app's uid and package. Only MODE_ALLOWED counts, so
            // MODE_DEFAULT or MODE_IGNORED give false.
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of this app's own info counts as no access.
            DebugLog.loge(e);
            return false;
        }
    }

    public boolean checkEnablePushNotification(Context context) {
        // Below API 19 this reports true without asking; otherwise NotificationManagerCompat
        // reports whether the app's notifications are enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            return notificationManager.areNotificationsEnabled();
        }
    }

    public boolean isReadWriteExternalStoreGranted(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean readGranted = (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            boolean writeGranted = (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);

            // Both read and write must be granted, and either one missing gives false; unlike
            // checkAccessStoragePermission, nothing is requested here.
            if (!readGranted || !writeGranted) {
                return false;
            }
            return true;
        }

    }

    public boolean checkAccessCameraPermission(Context context) {

        // When access is denied, the context is cast to Activity to start the prompt, so a
        // non-Activity context throws ClassCastException here; the result returns under
        // REQUEST_CODE_GRANT_CAMERA_PERMISSIONS. The same pattern repeats for the microphone,
        // contacts, location, Bluetooth and storage helpers below.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted

            return true;
        } else {
            // Permission Denied

            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.CAMERA},
                    RequestCodePermission.REQUEST_CODE_GRANT_CAMERA_PERMISSIONS);

            return false;
        }

    }

    public boolean checkAccessMicroPermission(Context context) {

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted

            return true;
        } else {
            // Permission Denied

            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    RequestCodePermission.REQUEST_CODE_GRANT_MICRO_PERMISSIONS);

            return false;
        }

    }

    public boolean checkAccessReadContactPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted

            return true;
        } else {
            // Permission Denied

            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.READ_CONTACTS},
                    RequestCodePermission.REQUEST_CODE_READ_CONTACT_PERMISSIONS);

            return false;
        }

    }

    public boolean checkAccessWriteContactPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted

            return true;
        } else {
            // Permission Denied

            ActivityCompat.requestPermissions(((Activity) context),
                    new String[]{Manifest.permission.WRITE_CONTACTS},
                    RequestCodePermission.REQUEST_CODE_WRITE_CONTACT_PERMISSIONS);

            return false;
        }

    }

    public boolean checkAccessLocationPermission(Context context) {

        int access_fine_location = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);
        int access_coarse_location = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        // Fine and coarse location must both be granted; if either is missing, both are requested
        // in one prompt and come back as two entries under
        // REQUEST_CODE_GRANT_LOCATION_PERMISSIONS.
        if (access_fine_location == PackageManager.PERMISSION_GRANTED &&
                access_coarse_location == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted

            return true;
        } else {
            // Permission Denied

            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    RequestCodePermission.REQUEST_CODE_GRANT_LOCATION_PERMISSIONS);

            return false;
        }

    }

    public boolean checkAccessBluetoothPermission(Context context) {

        int bluetooth = ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH);
        int bluetoothAdmin = ContextCompat.checkSelfPermission(context,
                Manifest.permission.BLUETOOTH_ADMIN);

        // Bluetooth and Bluetooth admin are requested together in the same way, and both must be
        // granted for true.
        if (bluetooth == PackageManager.PERMISSION_GRANTED &&
                bluetoothAdmin == PackageManager.PERMISSION_GRANTED) {
            // Permission Granted

            return true;
        } else {
            // Permission Denied

            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.BLUETOOTH,
                            Manifest.permission.BLUETOOTH_ADMIN},
                    RequestCodePermission.REQUEST_CODE_GRANT_BLUETOOTH_PERMISSIONS);

            return false;
        }

    }


    public boolean checkAccessStoragePermission(Context context) {

        // Below API 23 storage counts as granted without a prompt, unlike the camera, contact,
        // location and Bluetooth helpers, which have no version check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {

            int write_external_storage = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int read_external_storage = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_EXTERNAL_STORAGE);


            if (write_external_storage == PackageManager.PERMISSION_GRANTED &&
                    read_external_storage == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted

                return true;
            } else {
                // Permission Denied

                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        RequestCodePermission.REQUEST_CODE_GRANT_STORAGE_PERMISSIONS);

                return false;
            }
        }

    }

    public void requestOverlayPermission(Context context) {

        try {
            // Opens the overlay settings page for this package through a package: URI, and the
            // user returns through onActivityResult under REQUEST_CODE_GRANT_OVERLAY_PERMISSIONS.
            // Failures, including a non-Activity context or a missing settings screen, are only
            // logged.
            final String packageName = context.getPackageName();
            ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + packageName)),
                    RequestCodePermission.REQUEST_CODE_GRANT_OVERLAY_PERMISSIONS);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), String.valueOf(e));
        }
    }

    public void requestLocationTurnOn(Context context) {
        // Opens the system location settings so the user can turn location on; this does not
        // change the runtime location permission, which checkAccessLocationPermission handles.
        try {
            ((Activity) context).startActivityForResult(
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    RequestCodePermission.REQUEST_CODE_SETTINGS_LOCATION);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), String.valueOf(e));
        }
    }

    public void requestPushNotificationOn(Context context) {

        try {
            // Opens this app's details settings, where notifications can be enabled.
            // FLAG_ACTIVITY_NEW_TASK lets any Context start it, and no result code is tracked, so
            // callers must re-check with checkEnablePushNotification afterwards.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), String.valueOf(e));
        }
    }

    /**
     * Request codes that route each result back to its matching handler; every value from 1000 to
     * 1008 is distinct, so a new code must not reuse one.
     */
    public interface RequestCodePermission {
        int REQUEST_CODE_WRITE_CONTACT_PERMISSIONS = 1000;
        int REQUEST_CODE_READ_CONTACT_PERMISSIONS = 1001;
        int REQUEST_CODE_GRANT_OVERLAY_PERMISSIONS = 1002;
        int REQUEST_CODE_GRANT_STORAGE_PERMISSIONS = 1003;
        int REQUEST_CODE_GRANT_LOCATION_PERMISSIONS = 1004;
        int REQUEST_CODE_SETTINGS_LOCATION = 1005;
        int REQUEST_CODE_GRANT_BLUETOOTH_PERMISSIONS = 1006;
        int REQUEST_CODE_GRANT_CAMERA_PERMISSIONS = 1007;
        int REQUEST_CODE_GRANT_MICRO_PERMISSIONS = 1008;
    }

}
