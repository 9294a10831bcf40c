/*
 * Builds framework android.app.AlertDialog confirmations with OK and Cancel buttons from a message
 * resource, or returns a themed builder for the caller to finish.
 */
package com.talvelor.applock.locker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.talvelor.applock.locker.R;

public class DialogUtils {

  /**
   * A null Cancel listener still closes the dialog when that button is pressed, since AlertDialog
   * buttons dismiss it by default.
   */
  public static void showConfirmDialog(Context context,
      @StringRes int msgResId,
      DialogInterface.OnClickListener onPositiveClickListener) {
    new android.app.AlertDialog.Builder(context)
        .setMessage(context.getString(msgResId))
        .setPositiveButton(R.string.ok, onPositiveClickListener)
        .setNegativeButton(R.string.action_cancel, null)
        .show();
  }

  public static void showConfirmDialog(Context context, @StringRes int msgResId,
      DialogInterface.OnClickListener onPositiveClickListener,
      DialogInterface.OnClickListener onNegativeClickListener) {
    new android.app.AlertDialog.Builder(context)
        .setMessage(context.getString(msgResId))
        .setPositiveButton(R.string.ok, onPositiveClickListener)
        .setNegativeButton(R.string.action_cancel, onNegativeClickListener)
        .show();
  }

  /**
   * Returns the builder without showing it, so the caller must add content and call show(). The
   * ContextThemeWrapper applies AlertDialogDanger to every dialog built from it.
   */
  public static AlertDialog.Builder getConfirmDialog(Context context) {
    return new AlertDialog.Builder(
        new ContextThemeWrapper(context, R.style.AlertDialogDanger));
  }
}
