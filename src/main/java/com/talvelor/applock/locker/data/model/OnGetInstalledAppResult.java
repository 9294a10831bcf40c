package com.talvelor.applock.locker.data.model;

import java.util.List;

/**
 * Results of InstalledAppsHelper, always delivered on the main thread. A delivery with
 * isLoadFromCache true (the last known list) is always followed by one with false (the list just
 * read from the device).
 */
public interface OnGetInstalledAppResult {
    void onGetInstalledAppsError();

    void onGetInstalledAppsSuccess(List<AppEntity> appEntities, boolean isLoadFromCache);
}
