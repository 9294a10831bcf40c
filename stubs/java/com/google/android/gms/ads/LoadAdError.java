/*
 * Stand-in for Google Mobile Ads (not served): the error every load of the stand-ins ends in.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
