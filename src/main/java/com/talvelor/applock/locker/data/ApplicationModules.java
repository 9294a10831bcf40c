/*
 * Holds one process-wide container for the shared PreferencesHelper, DataManager and
 * CheckPermissions instances, which other code registers through the setters and reads through the
 * getters.
 */
package com.talvelor.applock.locker.data;

import com.talvelor.applock.locker.data.prefs.PreferencesHelper;
import com.talvelor.applock.locker.utils.CheckPermissions;

public class ApplicationModules {

    private static ApplicationModules applicationModules;
    private PreferencesHelper preferencesHelper;
    private DataManager dataManager;
    private CheckPermissions checkPermissions;

    /**
     * Creates the instance on the first call and returns that same one afterwards; it starts with
     * all three fields null.
     */
    public static ApplicationModules getInstant() {
        if (applicationModules == null) {
            applicationModules = new ApplicationModules();
        }
        return applicationModules;
    }

    /**
     * Returns null until setCheckPermissions has been called; the other getters behave the same
     * way.
     */
    public CheckPermissions getCheckPermissions() {
        return checkPermissions;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public PreferencesHelper getPreferencesHelper() {
        return preferencesHelper;
    }

    public void setCheckPermissions(CheckPermissions checkPermissions) {
        this.checkPermissions = checkPermissions;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    public void setPreferencesHelper(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }
}
