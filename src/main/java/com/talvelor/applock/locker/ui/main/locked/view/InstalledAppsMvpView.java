/*
 * Screen callbacks that the installed-apps presenter drives: loaded results, the usage-access
 * prompt, a lock-state change, the hide-icon warning that replaces a blocked toggle, and banner
 * loading.
 */
package com.talvelor.applock.locker.ui.main.locked.view;

import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.ui.base.BaseMvpView;
import com.talvelor.applock.locker.ui.base.MvpView;

import java.util.List;

public interface InstalledAppsMvpView extends BaseMvpView, MvpView {
    void displayAllApps(List<AppEntity> appEntities, boolean isLoadFromCache);

    void showSettingEnableAccess();

    void showStatusLockApp(AppEntity appEntity);

    void showWarningDisableHideMySelf(AppEntity appEntity);

    void loadBannerAds();
}
