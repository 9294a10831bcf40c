package com.talvelor.applock.locker.ui.base;

import com.talvelor.applock.locker.BaseApplication;
import com.themes.ThemeModules;

/**
 * Holds the attached view between attachView and detachView. It does not register with EventBus;
 * subclasses that subscribe do so themselves.
 */
public class BasePresenter<V extends BaseMvpView> {

    private V mMvpView;

    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }

    /**
     * Reads the string through the attached view, or through the application when none is
     * attached.
     */
    public String getString(int resId) {
        if (mMvpView != null && mMvpView.getContext() != null) {
            return mMvpView.getContext().getString(resId);
        }
        return BaseApplication.getInstance().getString(resId);
    }

    public ThemeModules getThemeModules() {
        return ThemeModules.getInstance();
    }
}
