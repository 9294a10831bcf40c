/*
 * Prompts once, on devices from a fixed set of manufacturers, to open the vendor's autostart or
 * background-launch settings, and opens that screen through an explicit component.
 * checkEnableRestartService is the entry point: it reads two flags from DataManager, shows a
 * non-cancelable dialog held in the static mDialog, and on OK calls startEnableRestartService.
 * That method picks one private launcher from Build.MANUFACTURER. Each launcher returns true only
 * if startActivity did not throw, and that result is stored back as the background-opened flag.
 * destroyDialog runs before a new dialog is assigned, so only one dialog is tracked.
 */
package com.talvelor.applock.locker.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.DataManager;

public class ChinaDeviceUtils {
  /**
   * Shared by every call. destroyDialog dismisses it and resets it to null, and
   * checkEnableRestartService clears it before building a new one, so at most one prompt is
   * referenced at a time.
   */
  public static AlertDialog mDialog;

  /**
   * Each name is compared with equalsIgnoreCase against Build.MANUFACTURER, so the casing here
   * does not matter: "Letv" also matches a manufacturer reported as "LETV".
   */
  public static final String asus = "asus";
  public static final String letv = "Letv";
  public static final String vivo = "vivo";
  public static final String xiaomi = "xiaomi";
  public static final String huawei = "huawei";
  public static final String honor = "Honor";

  public static void checkEnableRestartService(Context context) {
    // FlavorHelper.isGalleryVaultFlavor returns false as written, so this early exit is not taken
    // in the current build.
    if (FlavorHelper.isGalleryVaultFlavor()) return;
    DataManager dataManager = DataManager.getInstance(context);
    if (isChinaDevice() && !dataManager.isScreenEnableBackgroundOpened()) {
      // Runs before the once-only check, so a repeat call dismisses any prompt still on screen
      // even when no new one will be shown.
      destroyDialog();
      // The shown-once flag is written before the dialog appears, so the prompt is offered at most
      // once per stored state, even if the user presses Cancel.
      if (!dataManager.isScreenEnableBKgOpenedDialog()) {
        dataManager.setScreenEnableBKgOpenedDialog(true);

        String msgPermisson =
            context.getString(R.string.enable_permisson_start_bkg_0)
                + " "
                + context.getString(R.string.app_name)
                + " "
                + context.getString(R.string.enable_permisson_start_bkg_2);
        // setCancelable(false) blocks back-press and outside-touch dismissal, so the dialog closes
        // only through one of its two buttons.
        mDialog =
            new AlertDialog.Builder(context)
                .setMessage(msgPermisson)
                .setPositiveButton(
                    R.string.action_ok,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int id) {
                        // cancel closes the dialog, then destroyDialog dismisses the same instance
                        // again and clears the static reference.
                        dialog.cancel();
                        destroyDialog();
                        // Set whatever startEnableRestartService returns, so later calls skip the
                        // prompt entirely once the settings screen has opened.
                        dataManager.setScreenEnableBackgroundOpen(startEnableRestartService(context));
                      }
                    })
                .setNegativeButton(
                    R.string.action_cancel,
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int id) {
                        // Cancel leaves the background-opened flag false. Because the shown-once
                        // flag is already true, later calls will not prompt again.
                        dialog.cancel();
                        destroyDialog();
                      }
                    })
                .setCancelable(false)
                .show();
      }
    }
  }

  public static void destroyDialog() {
    if (mDialog != null) {
      mDialog.dismiss();
      mDialog = null;
    }
  }

  /**
   * Covers exactly the six manufacturers that startEnableRestartService branches on. A name added
   * here without a matching branch there makes the OK button store false.
   */
  public static boolean isChinaDevice() {
    return xiaomi.equalsIgnoreCase(Build.MANUFACTURER)
        || vivo.equalsIgnoreCase(Build.MANUFACTURER)
        || huawei.equalsIgnoreCase(Build.MANUFACTURER)
        || letv.equalsIgnoreCase(Build.MANUFACTURER)
        || honor.equalsIgnoreCase(Build.MANUFACTURER)
        || asus.equalsIgnoreCase(Build.MANUFACTURER);
  }

  /**
   * True for non-Activity contexts such as an Application or Service. Android needs
   * FLAG_ACTIVITY_NEW_TASK to start an activity from those, and the launchers below add it based
   * on this result.
   */
  public static boolean isOutSizeActivity(Context context) {
    return !(context instanceof Activity);
  }

  /**
   * Builds the same message as the dialog in checkEnableRestartService: start text, app name and
   * end text joined by single spaces.
   */
  public static String msgEnableBackgroundService(Context context) {
    return context.getString(R.string.enable_permisson_start_bkg_0)
        + " "
        + context.getString(R.string.app_name)
        + " "
        + context.getString(R.string.enable_permisson_start_bkg_2);
  }

  /**
   * Returns false without launching anything when the manufacturer is not one of the six;
   * otherwise it returns the chosen launcher's result. The six names are distinct, so the order of
   * the branches does not change which one runs.
   */
  public static boolean startEnableRestartService(Context context) {
    if (xiaomi.equalsIgnoreCase(Build.MANUFACTURER)) {
      return startXiami(context);
    } else if (vivo.equalsIgnoreCase(Build.MANUFACTURER)) {
      return startVivo(context);
    } else if (huawei.equalsIgnoreCase(Build.MANUFACTURER)) {
      return startHuawei(context);
    } else if (letv.equalsIgnoreCase(Build.MANUFACTURER)) {
      return startLetv(context);
    } else if (honor.equalsIgnoreCase(Build.MANUFACTURER)) {
      return startHonor(context);
    } else if (asus.equalsIgnoreCase(Build.MANUFACTURER)) {
      return startAsus(context);
    }
    return false;
  }

  private static boolean startXiami(Context context) {
    // If the component is absent, startActivity throws ActivityNotFoundException, and the catch
    // turns that into a false result after calling openSettings.
    try {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName("com.miui.securitycenter",
          "com.miui.permcenter.autostart.AutoStartManagementActivity"));
      if (isOutSizeActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      openSettings(context);
      return false;
    }
  }

  /**
   * Targets the same component as startHonor and differs from it only in calling openSettings on
   * failure.
   */
  private static boolean startHuawei(Context context) {
    try {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName("com.huawei.systemmanager",
          "com.huawei.systemmanager.optimize.process.ProtectActivity"));
      if (isOutSizeActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      openSettings(context);
      return false;
    }
  }

  // Tries the known vivo permission screens one after another
  private static boolean startVivo(Context context) {
    // Stops at the first screen that launches. Each failed attempt calls openSettings inside its
    // own catch before the next one is tried. If the first throws and the second launches,
    // openSettings runs once and the result is true; if all three throw, it runs three times and
    // the result is false.
    boolean isSuccess = startHostBackground(context);
    if (!isSuccess) {
      isSuccess = startMaxFlash(context);
      if (!isSuccess) {
        isSuccess = startVivoNew(context);
      }
    }
    return isSuccess;
  }

  private static boolean startVivoNew(Context context) {
    try {
      // The action given to the constructor is overwritten by setAction(ACTION_VIEW) two lines
      // down, so the intent sent carries ACTION_VIEW, the launcher category and the explicit
      // component.
      Intent intent = new Intent("vivo.intent.action.MAIN");
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setAction(Intent.ACTION_VIEW);
      intent.setComponent(new ComponentName("com.vivo.permissionmanager",
          "com.vivo.permissionmanager.activity.PurviewTabActivity"));
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      openSettings(context);
      return false;
    }
  }

  /**
   * First screen startVivo tries; on failure it logs the stack trace before the fallback.
   */
  private static boolean startHostBackground(Context context) {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setComponent(new ComponentName("com.vivo.permissionmanager",
          "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
      if (isOutSizeActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      openSettings(context);
      return false;
    }
  }

  /**
   * Second screen startVivo tries, reached only when startHostBackground returned false.
   */
  private static boolean startMaxFlash(Context context) {
    try {
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_VIEW);
      intent.setComponent(new ComponentName("com.vivo.permissionmanager",
          "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"));
      if (isOutSizeActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      openSettings(context);
      return false;
    }
  }

  /**
   * Like the Letv and Honor launchers, this returns false on failure without calling openSettings,
   * unlike the Xiaomi, Huawei and vivo launchers.
   */
  private static boolean startAsus(Context context) {
    try {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName("com.asus.mobilemanager",
          "com.asus.mobilemanager.autostart.AutoStartActivity"));
      if (isOutSizeActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  private static boolean startLetv(Context context) {
    try {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName("com.letv.android.letvsafe",
          "com.letv.android.letvsafe.AutobootManageActivity"));
      if (isOutSizeActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  private static boolean startHonor(Context context) {
    try {
      Intent intent = new Intent();
      intent.setComponent(new ComponentName("com.huawei.systemmanager",
          "com.huawei.systemmanager.optimize.process.ProtectActivity"));
      if (isOutSizeActivity(context)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  private static void openSettings(Context context) {
  }

  private static boolean startOppo(Context context) {
    return false;
  }
}
