/*
 * Presenter for the installed-apps list: it asks InstalledAppsHelper to load apps and passes each
 * result, through the OnGetInstalledAppResult callbacks, to the attached InstalledAppsMvpView. It
 * registers with the default EventBus in its constructor and unregisters in detachView, so a
 * presenter that is never detached stays registered. Lock taps enter through
 * changeCurStatusLockApp. While usage-data access is off, that method only queues the app and asks
 * the view to open settings. handleLockQueueAppsIfExist later replays the queue once access is on.
 * An APPS_LOCKED_CHANGED event reloads the list.
 */
package com.talvelor.applock.locker.ui.main.locked.presenter;

import android.content.Context;

import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.data.model.OnGetInstalledAppResult;
import com.talvelor.applock.locker.ui.base.BasePresenter;
import com.talvelor.applock.locker.ui.main.locked.model.InstalledAppsHelper;
import com.talvelor.applock.locker.ui.main.locked.view.InstalledAppsMvpView;
import com.talvelor.applock.locker.ui.media.base.FileManager;
import com.talvelor.applock.locker.utils.AppLogger;
import com.talvelor.applock.locker.utils.Event;
import com.talvelor.applock.locker.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InstalledAppsPresenter extends BasePresenter<InstalledAppsMvpView> implements
        OnGetInstalledAppResult {

    private Context mContext;
    private InstalledAppsHelper mAppHelper;

    /**
     * Apps tapped while usage-data access was off. The list is created lazily, holds no
     * duplicates, and is emptied by resetQueueLockApps or handleLockQueueAppsIfExist.
     */
    private List<AppEntity> mQueueLockApps;

    public InstalledAppsPresenter(Context context) {
        mContext = context;
        mAppHelper = new InstalledAppsHelper(context, this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Pairs with the registration in the constructor; without it the default bus keeps a
        // reference to this presenter and keeps calling onEvent.
        EventBus.getDefault().unregister(this);
    }

    public void checkForAddSettingsAppToLockDefault() {
        mAppHelper.checkForAddSettingsAppToLockDefault();
    }

    public void getInstalledApps() {
        if (mAppHelper != null) {
            mAppHelper.getAppsInstalled();
        }
    }

    public void cancelGetInstalledTasks() {
        if (mAppHelper != null) {
            mAppHelper.onCancelTask();
        }
    }

    @Override
    public void onGetInstalledAppsError() {

    }

    @Override
    public void onGetInstalledAppsSuccess(List<AppEntity> appEntities, boolean isLoadFromCache) {
        AppLogger.d("size allApps: " + appEntities.size());
        getMvpView().displayAllApps(appEntities, isLoadFromCache);
    }

    public void changeLockApp(AppEntity app) {
        // The flag is flipped on the entity itself before it is handed on, so the helper and
        // showStatusLockApp both see the new state.
        app.setNeedLock(!app.isNeedLock());
        mAppHelper.handleLockApp(app);

        getMvpView().showStatusLockApp(app);
    }

    public void changeCurStatusLockApp(AppEntity appEntity) {
        // Without usage-data access nothing is toggled: the tap is remembered in the queue and the
        // view is asked to show the settings prompt.
        if (!ApplicationModules.getInstant().getCheckPermissions()
                .isEnabledUseDataAccess(mContext)) {
            addAppsToQueueLocks(appEntity);

            getMvpView().showSettingEnableAccess();
        } else {
            DataManager dataManager = ApplicationModules.getInstant().getDataManager();
            boolean isHideSelfApp = dataManager
                    .getBoolean("KEY_APP_ICON_IS_HIDED", false);


            // When the tap would unlock the only locked app while the icon-hidden flag is set, a
            // warning is shown instead of the toggle.
            boolean isDisableLockThisApp =
                    appEntity.isNeedLock() && isHideSelfApp && dataManager.getAppsLocked()
                            .size() == 1;

            if (isDisableLockThisApp) {
                getMvpView().showWarningDisableHideMySelf(appEntity);
            } else {
                changeLockApp(appEntity);
            }
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        // Only APPS_LOCKED_CHANGED is handled; any other Event value is ignored.
        switch (event) {
            case APPS_LOCKED_CHANGED:
                if (mAppHelper != null) {
                    mAppHelper.getAppsInstalled();
                }
                break;
        }
    }

    private void addAppsToQueueLocks(AppEntity appEntity) {
        if (mQueueLockApps == null) {
            mQueueLockApps = new ArrayList<>();
        }

        // contains depends on AppEntity equality, so repeated taps on the same entity queue it
        // only once.
        if (!mQueueLockApps.contains(appEntity)) {
            mQueueLockApps.add(appEntity);
        }
    }

    public void resetQueueLockApps() {
        if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
            mQueueLockApps.clear();
        }
    }

    /**
     * Access is checked before the loop, so changeCurStatusLockApp takes its else branch and never
     * adds to the list being iterated. The queue is cleared in both cases, so taps made while
     * access is still off are dropped.
     */
    public void handleLockQueueAppsIfExist() {
        if (mQueueLockApps != null && !mQueueLockApps.isEmpty()) {
            if (ApplicationModules.getInstant().getCheckPermissions()
                    .isEnabledUseDataAccess(mContext)) {
                for (AppEntity appEntity : mQueueLockApps) {
                    changeCurStatusLockApp(appEntity);
                }
            }
            mQueueLockApps.clear();
        }
    }


    public void createPrivateVaultFolder() {
        FileManager.createPrivateVaultFolder();
    }

    public void checkForLoadBannerAds() {
        // Banner ads are requested only while a network connection is reported.
        if (NetworkUtil.isConnectInternet(mContext)) {
            getMvpView().loadBannerAds();
        }
    }


}
