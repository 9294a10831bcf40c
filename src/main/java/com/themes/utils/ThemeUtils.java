package com.themes.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talvelor.applock.locker.R;
import com.themes.data.entity.BaseTheme;

public class ThemeUtils {

    public static void vibrate(Context context, long milliseconds) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null || !vibrator.hasVibrator()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Paints the theme's look on the view: its background drawable when it names one, else its
     * colour, else the plain default.
     */
    public static void setThemeBackground(View view, BaseTheme theme) {
        Context context = view.getContext();
        if (theme != null && !TextUtils.isEmpty(theme.getBackground())) {
            int resId = context.getResources().getIdentifier(theme.getBackground(), "drawable", context.getPackageName());
            if (resId != 0) {
                view.setBackgroundResource(resId);
                return;
            }
        }
        if (theme != null && !TextUtils.isEmpty(theme.getColor())) {
            try {
                view.setBackgroundColor(Color.parseColor(theme.getColor()));
                return;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.themes_default_background));
    }
}
