/*
 * Stand-in for Facebook Audience Network (not served): a native ad that never loads (see
 * NativeAdBase).
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
    }
}
