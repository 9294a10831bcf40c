package com.talvelor.applock.locker.ui.base;

import com.talvelor.applock.locker.utils.ToastUtils;
import com.talvelor.applock.locker.utils.Utils;

/**
 * Base of the gallery screens: a toast by string id, and hiding the app's progress dialog.
 */
public abstract class BaseMediaActivity extends BaseActivity {

    public void showToast(int resId) {
        ToastUtils.show(resId);
    }

    public void hideProgressDialog() {
        Utils.dismissProgress();
    }
}
