/*
 * Two static view helpers. vibrate runs a one-shot vibration through whichever Vibrator API the
 * running SDK level offers. setThemeBackground paints a view from a BaseTheme, preferring a
 * drawable name, then a colour string, then the app's default colour.
 */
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
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // VibrationEffect exists only from API 26 (O); older devices take the plain duration
        // overload instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * Paints the theme's look on the view: its background drawable when it names one, else its
     * colour, else the plain default.
     */
    public static void setThemeBackground(View view, BaseTheme theme) {
        Context context = view.getContext();
        if (!TextUtils.isEmpty(theme.getBackground())) {
            // The drawable is looked up by name at run time, so the theme's string must match a
            // drawable resource in this package; getIdentifier gives 0 when no such resource
            // exists.
            view.setBackgroundResource(context.getResources().getIdentifier(theme.getBackground(), "drawable", context.getPackageName()));
        } else if (!TextUtils.isEmpty(theme.getColor())) {
            // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on a string it cannot parse.
            view.setBackgroundColor(Color.parseColor(theme.getColor()));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.themes_default_background));
        }
    }
}
