package com.talvelor.applock.locker.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talvelor.applock.locker.BaseApplication;

/**
 * Short toasts through the application context, so callers need no Context. A call from another
 * thread is posted to the main thread.
 */
public class ToastUtils {

    public static void show(int resId) {
        Context context = BaseApplication.getInstance();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    /**
     * A null or empty message shows nothing.
     */
    public static void show(final String message) {
        final Context context = BaseApplication.getInstance();
        if (context == null || MyTextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }
}
