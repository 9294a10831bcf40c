/*
 * Answers build-flavor questions with fixed values: isAppLock2Flavor returns true, the other two
 * flavor checks return false, and both getFlavorsValue overloads return their second argument. So
 * indexThemeDefault reaches getFlavorsValue(4, 8) and returns 8, and getFirstSetupImageBackground
 * returns R.drawable.bg9.
 */
package com.talvelor.applock.locker.utils;

import com.talvelor.applock.locker.R;

public class FlavorHelper {

  /**
   * Set on each instance to 8, the second argument.
   */
  int flavorValue = getFlavorsValue(4, 8);

  /*
   * =================== COMMON CONDITIONS ================
   */

  public static boolean isGalleryVaultFlavor() {
    return false;
  }

  public static boolean isAppLockAndVaultFlavor() {
    return false;
  }

  public static boolean isAppLock2Flavor() {
    return true;
  }

  public static boolean isNeedStartForeground() {
    return isAppLock2Flavor();
  }

  public static int getFlavorsValue(int appLockValue, int galleryVaultValue) {
    return galleryVaultValue;
  }

  public static int getFirstSetupImageBackground() {
    if (isGalleryVaultFlavor()) {
      return R.drawable.bg11;
    } else if (isAppLockAndVaultFlavor()) {
      return R.drawable.bg1;
    } else {
      return getFlavorsValue(R.drawable.bg5, R.drawable.bg9);
    }
  }
  public static String getFlavorsValue(String appLockValue, String galleryVaultValue) {
    return galleryVaultValue;
  }

  public static int indexThemeDefault() {
    if (isGalleryVaultFlavor()) {
      return 10;
    } else if (isAppLockAndVaultFlavor()) {
      return 0;
    } else {
      return getFlavorsValue(4, 8);
    }
  }
}
