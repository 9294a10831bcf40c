/*
 * Stand-in for com.multidots.fingerprintauth (the fingerprint-auth library, not served): the
 * callback that FingerPrintAuthHelper reports to.
 */
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {
    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /**
     * errorCode is one of FingerPrintAuthHelper's error codes.
     */
    void onAuthFailed(int errorCode, String errorMessage);
}
