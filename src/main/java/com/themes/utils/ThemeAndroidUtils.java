/*
 * Maps the device's fingerprint state to a FingerPrintStatus through a fixed order of checks,
 * where the first failing check decides the result.
 */
package com.themes.utils;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class ThemeAndroidUtils {

    /**
     * READY_FOR_USE when the device has a fingerprint sensor with at least one finger enrolled.
     */
    public static FingerPrintStatus myFingerPrintStatus(Context context) {
        // FingerprintManager exists only from API 23, so older devices stop here before the
        // service is looked up.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return FingerPrintStatus.NOT_SUPPORTED;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        // A null manager counts as missing hardware too.
        if (manager == null || !manager.isHardwareDetected()) {
            return FingerPrintStatus.NO_HARDWARE;
        }
        if (!manager.hasEnrolledFingerprints()) {
            return FingerPrintStatus.NO_FINGERPRINT_ENROLLED;
        }
        return FingerPrintStatus.READY_FOR_USE;
    }
}
