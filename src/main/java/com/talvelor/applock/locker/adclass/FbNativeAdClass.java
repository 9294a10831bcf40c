package com.talvelor.applock.locker.adclass;

/**
 * The Facebook counterpart of AdMobNativeAdClass by name. MainActivity only holds a field of this
 * type and nothing calls it, so it has no members; Facebook natives go through FbNativeNew.
 */
public class FbNativeAdClass {
}
