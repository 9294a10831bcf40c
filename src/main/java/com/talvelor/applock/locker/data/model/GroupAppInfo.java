package com.talvelor.applock.locker.data.model;

/**
 * A group header in the apps lists ("Sensitive apps (3)"). Each list keeps its own headers, so
 * folding a group in one tab leaves the other tab as it is.
 */
public class GroupAppInfo {
    private final String mName;
    private int mSize;
    private boolean mIsShowApps = true;

    public GroupAppInfo(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Number of apps listed under this header.
     */
    public int getSize() {
        return mSize;
    }

    public void setSize(int size) {
        mSize = size;
    }

    /**
     * False while the group is folded and its apps are hidden.
     */
    public boolean isShowApps() {
        return mIsShowApps;
    }

    public void setShowApps(boolean showApps) {
        mIsShowApps = showApps;
    }
}
