/*
 * Turns an app-icon URI into a bitmap for Picasso. getUri builds the address from a package name,
 * canHandleRequest claims only that scheme, and load asks the PackageManager for the icon and
 * converts it with toBitmap. A package that is not installed surfaces as an IOException, which
 * Picasso treats as a failed load.
 */
package com.talvelor.applock.locker.ui.main.locked;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/**
 * Lets Picasso load an installed app's icon from a getUri(packageName) address.
 */
public class AppIconRequestHandler extends RequestHandler {
    private static final String SCHEME_APP_ICON = "app-icon";
    /**
     * Size drawn for icons that report none (adaptive icons).
     */
    private static final int DEFAULT_ICON_SIZE = 96;

    private final PackageManager mPackageManager;

    public AppIconRequestHandler(Context context) {
        mPackageManager = context.getPackageManager();
    }

    public static Uri getUri(String packageName) {
        // The package name goes into the scheme-specific part, which load reads back with
        // getSchemeSpecificPart; a package name p gives the address app-icon:p.
        return Uri.fromParts(SCHEME_APP_ICON, packageName, null);
    }

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && SCHEME_APP_ICON.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        String packageName = request.uri.getSchemeSpecificPart();
        try {
            // Reported as loaded from disk because no network is involved.
            return new Result(toBitmap(mPackageManager.getApplicationIcon(packageName)), Picasso.LoadedFrom.DISK);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IOException("App not installed: " + packageName, e);
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        // A bitmap-backed icon is returned as it is; the null check sends a BitmapDrawable without
        // a bitmap on to be drawn instead.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A zero or negative intrinsic size falls back to 96, so an icon reporting -1 by -1 is
        // drawn on a 96x96 bitmap.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_ICON_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_ICON_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
