/*
 * Stand-in for com.multidots.fingerprintauth (the fingerprint-auth library, not served): the
 * error codes FingerPrintAuthHelper passes to onAuthFailed.
 */
package com.multidots.fingerprintauth;

public final class AuthErrorCodes {
    /** The sensor asks the user to try again (dirty sensor, finger moved too fast...). */
    public static final int RECOVERABLE_ERROR = 843;
    /** Auth stopped for good (lockout, sensor unavailable...). */
    public static final int NON_RECOVERABLE_ERROR = 566;
    /** A finger was read but not recognised. */
    public static final int CANNOT_RECOGNIZE_ERROR = 456;

    private AuthErrorCodes() {
    }
}
