/*
 * Static helpers for the main screen's menu actions: sending feedback by email, rating and sharing
 * the app, and opening a more-apps store link. The more-apps link is cached in DataManager. When
 * the cache is empty, the link is fetched from a remote API behind a progress dialog, cached with
 * a market scheme prefix and opened. If the fetch fails, a fixed store link is opened instead.
 * Several actions swallow launch exceptions so that a missing handler app does not crash the
 * caller.
 */
package com.talvelor.applock.locker.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.data.model.ErrorObj;
import com.talvelor.applock.locker.data.model.LinkMoreApps;
import com.talvelor.applock.locker.data.network.ApiLinkToAppHelper;
import com.talvelor.applock.locker.data.network.core.ApiListener;
import com.talvelor.applock.locker.utils.MyViewUtils;
import com.talvelor.applock.locker.utils.Utils;

public class MainHelper {

    /***
     * send an feedback to app.
     *
     */
    public static void sendFeedback(Activity context) {
        // A mailto URI with an empty address targets email apps and leaves the recipient for the
        // user to fill in.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "", null));
        // Only Resources.NotFoundException from the string lookups is caught; other exceptions
        // propagate to the caller.
        try {
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_for_app) + " "
                    + context.getString(R.string.app_name));
            context.startActivity(Intent.createChooser(intent, "Send email..."));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /***
     * rate application
     */
    public static void rateApp(Context context) {
        MyViewUtils.openAppInStore(context, context.getPackageName());
    }

    /**
     * share application, send share intent.
     */
    public static void shareApp(Activity context) {
        // A rapid second tap returns early, so a double click opens only one share chooser.
        if (MyViewUtils.isFastDoubleClick()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
            // The message is laid out as a leading newline, the share text, a blank line, the
            // store link, then a trailing blank line.
            String shareContent = "\n" + context.getString(R.string.msg_share_app) + "\n\n";
            shareContent += "https://play.google.com/store/apps/details?id=com.talvelor.locker.applock\n\n";
            intent.putExtra(Intent.EXTRA_TEXT, shareContent);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.title_choose_one)));
        } catch (Exception ignored) {
        }
    }

    public static void gift() {
    }

    /***
     * go to more app
     *
     */
    public static void moreApp(final Activity context) {
        final DataManager dataManager = DataManager.getInstance(context);
        String moreAppLink = dataManager.getLinkToMoreApps();
        // A cached link skips the network call entirely; TextUtils.isEmpty treats null and empty
        // the same way.
        if (!TextUtils.isEmpty(moreAppLink)) {
            toMoreApp(context, moreAppLink);
            return;
        }
        Utils.showProgress(context);
        ApiLinkToAppHelper.getInstance().getMoreAppsPackage("com.talvelor.locker.applock", new ApiListener<LinkMoreApps>() {
            @Override
            public void onSuccess(LinkMoreApps linkMoreApps, String... extra) {
                Utils.dismissProgress();
                try {
                    dataManager.saveLinkToMoreApps("market://" + linkMoreApps.moreapp);
                    toMoreApp(context, dataManager.getLinkToMoreApps());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure(ErrorObj errorObj) {
                Utils.dismissProgress();
                // The fallback link is not cached, so the next call asks the API again.
                toMoreApp(context, "market://details?id=");
            }
        });
    }

    /**
     * Opens the link with ACTION_VIEW; an unparseable link, or a device with no app to handle it,
     * is silently ignored.
     */
    public static void toMoreApp(Activity context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(link)));
        } catch (Exception ignored) {

        }

    }
}
