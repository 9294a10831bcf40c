package com.talvelor.applock.locker.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.themes.object.ThemeSubject;

import java.util.Collection;

public class Utils {

    /**
     * The app shows one progress dialog at a time; dismissProgress closes it.
     */
    private static ProgressDialog sProgressDialog;

    public static void showProgress(Context context) {
        showProgress(context, context.getString(R.string.status_please_waiting));
    }

    public static void showProgress(Context context, int resId) {
        showProgress(context, context.getString(resId));
    }

    /**
     * Replaces any progress dialog still shown. A finishing activity gets none.
     */
    public static void showProgress(Context context, String message) {
        dismissProgress();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setMessage(message);
        sProgressDialog.setCancelable(false);
        sProgressDialog.show();
    }

    /**
     * Safe to call when nothing is shown.
     */
    public static void dismissProgress() {
        if (sProgressDialog != null) {
            try {
                if (sProgressDialog.isShowing()) {
                    sProgressDialog.dismiss();
                }
            } catch (Exception ignored) {
                // its window is already gone with its activity
            }
            sProgressDialog = null;
        }
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return isEmptyList(list);
    }

    public static boolean isNotNullOrEmpty(Collection<?> list) {
        return !isEmptyList(list);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The theme's app is not installed: asks before opening its page in the store. The page is the
     * same for every theme of the subject, whichever index was picked.
     */
    public static void showDialogConfirmDownloadThemes(final Context context, final ThemeSubject subject, int index) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.title_notice)
                .setMessage(R.string.msg_confirm_download_theme)
                .setNegativeButton(R.string.action_cancel, (dialog, which) -> dialog.cancel())
                .setPositiveButton(R.string.action_download, (dialog, which) -> {
                    dialog.dismiss();
                    MyViewUtils.openAppInStore(context, subject.getAppId());
                })
                .show();
    }

    public static void setPreventUninstallApp(boolean enable) {
        ApplicationModules.getInstant().getDataManager().saveBoolean(Constants.KEY_ENABLE_PREVENT_UNINSTALL, enable);
    }
}
