/*
 * Static helpers for screens and views: opening system settings and a store page, a double-click
 * filter, the soft keyboard, the visibility of several views, showing a dialog fragment and
 * underlining text. The launch helpers catch ActivityNotFoundException, so a missing target does
 * nothing. The click filter keeps one timestamp for the whole process, so all callers share it.
 */
package com.talvelor.applock.locker.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

public class MyViewUtils {

    /**
     * Two clicks closer together than this count as one.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * -1 means no click has been seen yet. The value is shared by every caller of
     * isFastDoubleClick.
     */
    private static long sLastClickTime = -1;

    public static void startUsageAccessSettings(Activity activity) {
        try {
            // Devices without this settings screen throw ActivityNotFoundException, which is
            // ignored, so the call then does nothing.
            activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app is
     * installed.
     */
    public static void openAppInStore(Context context, String packageName) {
        // Starting an activity from a context that is not an activity needs a new task. An
        // activity starts it in its own task.
        int flags = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)).addFlags(flags));
        } catch (ActivityNotFoundException e) {
            // Falls back to the web page. If nothing handles that either, nothing opens.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(flags));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // Clicks at 1000 and 1300 ms make the second one fast, while clicks at 1000 and 1600 ms do
        // not. The first click is never fast, and a clock that is not ahead of the last time
        // counts as slow.
        boolean isFast = sLastClickTime >= 0 && now > sLastClickTime && now - sLastClickTime < MIN_CLICK_INTERVAL;
        // The timestamp is updated on every call, fast or not, so a run of taps 400 ms apart is
        // rejected after the first tap.
        sLastClickTime = now;
        return isFast;
    }

    public static void showHideKeyboadFrom(Activity activity, View view, boolean show) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // Focus comes first because showSoftInput acts on the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Hiding uses the window token, so any view of that window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Null views are skipped, so optional views can be passed as they are.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Shows the dialog on the activity's fragment manager; an activity without one cannot host it.
     */
    public static void showDialogFragment(Activity activity, DialogFragment dialog, String tag) {
        // A finishing activity, or one that is not a FragmentActivity, gets no dialog.
        if (activity instanceof FragmentActivity && !activity.isFinishing()) {
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), tag);
        }
    }

    public static void setUnderlineTextView(TextView textView) {
        // ORs in the underline flag and keeps the flags already set.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
