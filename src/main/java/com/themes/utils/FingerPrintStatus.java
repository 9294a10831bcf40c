package com.themes.utils;

/**
 * State of the device's fingerprint sensor, see {@link ThemeAndroidUtils#myFingerPrintStatus}.
 */
public enum FingerPrintStatus {
    READY_FOR_USE,
    NOT_SUPPORTED,
    NO_HARDWARE,
    NO_FINGERPRINT_ENROLLED
}
