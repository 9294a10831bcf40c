package com.talvelor.applock.locker.ui.base;

import android.content.Context;

/**
 * What a presenter needs from its view. Presenters show dialogs with this context, so an Activity
 * (or a Fragment's Activity) is expected.
 */
public interface BaseMvpView {
    Context getContext();
}
