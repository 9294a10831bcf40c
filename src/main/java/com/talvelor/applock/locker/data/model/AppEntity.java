package com.talvelor.applock.locker.data.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app in the apps lists, or a group header when it carries a GroupAppInfo. Two app
 * rows are equal when they name the same package.
 */
public class AppEntity {
    public static final int TYPE_USER_APP = 1;
    public static final int TYPE_SYSTEM_APP = 2;

    private String mPackageName;
    private String mName;
    private int mAppType;
    private int mPriority;
    private boolean mNeedLock;
    private boolean mIgnoreBySearch;
    private boolean mHideInLockList;
    private boolean mHideInAllList;
    private Drawable mIcon;
    private GroupAppInfo mGroupAppInfo;

    public AppEntity(String packageName, String name, int appType, int priority) {
        mPackageName = packageName;
        mName = name;
        mAppType = appType;
        mPriority = priority;
    }

    /**
     * A header row for the given group.
     */
    public AppEntity(GroupAppInfo groupAppInfo) {
        mGroupAppInfo = groupAppInfo;
        mName = groupAppInfo.getName();
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getName() {
        return mName;
    }

    /**
     * TYPE_SYSTEM_APP (2) or TYPE_USER_APP.
     */
    public int getAppType() {
        return mAppType;
    }

    /**
     * Above 0 for the sensitive apps (phone, messages, photos, ...); higher comes first.
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * True while the app is locked.
     */
    public boolean isNeedLock() {
        return mNeedLock;
    }

    public void setNeedLock(boolean needLock) {
        mNeedLock = needLock;
    }

    public boolean isIgnoreBySearch() {
        return mIgnoreBySearch;
    }

    public void setIgnoreBySearch(boolean ignoreBySearch) {
        mIgnoreBySearch = ignoreBySearch;
    }

    /**
     * True while the row's group is folded in the locked-apps list.
     */
    public boolean isHideInLockList() {
        return mHideInLockList;
    }

    public void setHideInLockList(boolean hideInLockList) {
        mHideInLockList = hideInLockList;
    }

    /**
     * True while the row's group is folded in the all-apps list.
     */
    public boolean isHideInAllList() {
        return mHideInAllList;
    }

    public void setHideInAllList(boolean hideInAllList) {
        mHideInAllList = hideInAllList;
    }

    /**
     * Null unless set; the list then loads the icon through AppIconRequestHandler.
     */
    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public GroupAppInfo getGroupAppInfo() {
        return mGroupAppInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppEntity)) {
            return false;
        }
        // a header has no package, so it equals no other row
        return mPackageName != null && mPackageName.equals(((AppEntity) o).mPackageName);
    }

    @Override
    public int hashCode() {
        return mPackageName == null ? 0 : mPackageName.hashCode();
    }
}
