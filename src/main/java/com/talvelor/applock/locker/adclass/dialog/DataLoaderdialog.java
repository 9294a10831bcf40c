package com.talvelor.applock.locker.adclass.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.talvelor.applock.locker.R;

/**
 * The "loading ad" dialog shown while an interstitial loads on demand. It cannot be cancelled by
 * the user; the ad classes dismiss it when the ad shows or finally fails.
 */
public class DataLoaderdialog extends Dialog {

    public DataLoaderdialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_data_loader);
        setCancelable(false);
    }
}
