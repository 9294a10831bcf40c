/*
 * Stand-in for Google Mobile Ads (not served): the helper of these stand-ins (no class of the
 * SDK); ad services are not rebuilt, so every load ends in its failure callback (no fill),
 * posted to the main looper from here.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    /** The real SDK's "no fill" error code. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private NoFill() {
    }

    public static LoadAdError error() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    /** Runs the failure callback later on the main thread, as the real SDK reports loads. */
    public static void post(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
