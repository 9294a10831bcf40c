/*
 * Builds the flat row list for one app tab from the three app lists held in BaseApplication.
 * refreshListApps clears mApps and, for each group, adds a header row followed by the apps this
 * tab and the current search keep. Search and lock state are marked on the shared entities, so
 * isEmptyApps and lockAppSize count the shared lists, not the rows shown. Lock taps go to the
 * presenter, and the listener hears when the view is ready and when the locked tab has nothing
 * locked.
 */
package com.talvelor.applock.locker.ui.main.locked.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.data.model.GroupAppInfo;
import com.talvelor.applock.locker.ui.main.locked.presenter.InstalledAppsPresenter;
import com.talvelor.applock.locker.ui.main.locked.view.adapter.InstalledAppsAdapter;
import com.talvelor.applock.locker.utils.Configs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One tab of the main screen: all apps ("INSTALLED_APPS_TAB") or the locked ones
 * ("LOCKED_APPS_TAB"), in the three groups BaseApplication keeps (sensitive, installed, system),
 * each under a header that folds it.
 */
public class InstalledAppsFragment extends Fragment implements InstalledAppsAdapter.ItfAppsAdapterListener {
    private static final String ARG_TAB_KEY = "ARG_TAB_KEY";

    /**
     * Compared with Configs.LOCKED_APPS_TAB; any other value, null included, makes this the
     * all-apps tab.
     */
    private String mTabKey;
    private InstalledAppsPresenter mPresenter;
    private ItfInstallAppsFrmListener mListener;

    private InstalledAppsAdapter mAdapter;
    /**
     * Rows given to the adapter: header entities made from a GroupAppInfo, each followed by its
     * apps. The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<AppEntity> mApps = new ArrayList<>();
    /**
     * Created once per fragment in onCreate, so a group's folded state survives view rebuilds and
     * refreshes.
     */
    private GroupAppInfo mSensitiveGroup;
    private GroupAppInfo mUserGroup;
    private GroupAppInfo mSystemGroup;

    private View mViewEmpty;
    private TextView mTvEmpty;
    private LinearLayout mViewBannerAds;

    /**
     * The query applied last; null forces the next handleSearch to apply its query again.
     */
    private String mPrevQuery = "";
    /**
     * Set by the host; it only changes which text the empty view shows.
     */
    private boolean mIsSearchViewShowing;

    public static InstalledAppsFragment newInstance(String tabKey) {
        InstalledAppsFragment fragment = new InstalledAppsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_KEY, tabKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment acts as the all-apps tab.
        mTabKey = getArguments() != null ? getArguments().getString(ARG_TAB_KEY) : Configs.INSTALLED_APPS_TAB;
        mSensitiveGroup = new GroupAppInfo(getString(R.string.group_sensitive_apps));
        mUserGroup = new GroupAppInfo(getString(R.string.group_installed_apps));
        mSystemGroup = new GroupAppInfo(getString(R.string.group_system_apps));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_installed_apps, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewEmpty = view.findViewById(R.id.view_empty_apps);
        mTvEmpty = view.findViewById(R.id.tv_empty_apps);
        mViewBannerAds = view.findViewById(R.id.view_banner_ads_empty);
        RecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new InstalledAppsAdapter(getActivity(), mApps, isLockedTab());
        mAdapter.setItfAppsAdapterListener(this);
        recyclerView.setAdapter(mAdapter);
        // Filled from the apps read so far; displayApps may have come before the view existed.
        displayApps();
        // Called after displayApps, so the adapter already holds the current rows when the host
        // hears the view is ready.
        if (mListener != null) {
            mListener.onAppFrmCreateViewSuccess(mTabKey);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With these nulled, refreshListApps, notifyDataChanged and updateEmptyView do nothing and
        // isFrmReady is false until onViewCreated runs again.
        mAdapter = null;
        mViewEmpty = null;
        mTvEmpty = null;
        mViewBannerAds = null;
    }

    public void setInstalledAppsPresenter(InstalledAppsPresenter presenter) {
        mPresenter = presenter;
    }

    public void setItfInstallAppsFrmListener(ItfInstallAppsFrmListener listener) {
        mListener = listener;
    }

    public boolean isFrmReady() {
        return mAdapter != null;
    }

    /**
     * Shows the groups BaseApplication holds now, keeping an open search applied.
     */
    public void displayApps() {
        // The search marks live on the entities in BaseApplication's lists, so the query is
        // applied again to whatever entities those lists hold now. A null or empty mPrevQuery
        // skips this and leaves the existing marks in place.
        if (!TextUtils.isEmpty(mPrevQuery)) {
            applyQuery(mPrevQuery);
        }
        refreshListApps();
    }

    public void refreshListApps() {
        // Before the view exists no rows are built; onViewCreated builds them later through
        // displayApps.
        if (mAdapter == null) {
            return;
        }
        mApps.clear();
        BaseApplication app = BaseApplication.getInstance();
        addGroup(mSensitiveGroup, app.mSensitiveApps);
        addGroup(mUserGroup, app.mUserAddApps);
        addGroup(mSystemGroup, app.mSystemApps);
        mAdapter.notifyDataSetChanged();
        updateEmptyView();
        // isEmptyApps ignores the search, so this fires only when no app is locked at all, not
        // when a search merely hides the locked ones.
        if (isLockedTab() && isEmptyApps() && mListener != null) {
            mListener.emptyLockedApps(mTabKey);
        }
    }

    /**
     * Adds the header and the group's apps that this tab shows and the search keeps. A group with
     * none of them is left out.
     */
    private void addGroup(GroupAppInfo group, List<AppEntity> groupApps) {
        List<AppEntity> shown = new ArrayList<>();
        for (AppEntity app : groupApps) {
            // Search-hidden apps are skipped on both tabs, and the locked tab also skips unlocked
            // apps, so the header size counts exactly the rows that unfolding would show.
            if (!app.isIgnoreBySearch() && (!isLockedTab() || app.isNeedLock())) {
                shown.add(app);
            }
        }
        if (shown.isEmpty()) {
            return;
        }
        // For example, five locked apps of which two match the search give the locked tab a header
        // of size 2.
        group.setSize(shown.size());
        mApps.add(new AppEntity(group));
        for (AppEntity app : shown) {
            // Folding hides rows instead of removing them. Each tab sets its own hide flag on the
            // shared entity, so folding a group on one tab leaves the other tab's rows visible.
            if (isLockedTab()) {
                app.setHideInLockList(!group.isShowApps());
            } else {
                app.setHideInAllList(!group.isShowApps());
            }
            mApps.add(app);
        }
    }

    /**
     * Keeps the apps whose name contains the query, ignoring case; an empty query keeps all.
     */
    public void handleSearch(String query) {
        // Trimming makes blank input equal to the empty query, which clears the search. Repeating
        // the last query does nothing, except after resetPrevQuerySearch has set mPrevQuery to
        // null.
        String q = query == null ? "" : query.trim();
        if (q.equals(mPrevQuery)) {
            return;
        }
        mPrevQuery = q;
        applyQuery(q);
        refreshListApps();
    }

    private void applyQuery(String query) {
        String q = query.toLowerCase(Locale.getDefault());
        for (List<AppEntity> group : allGroups()) {
            for (AppEntity entity : group) {
                // A case-insensitive substring test in the default locale: the query "cam" keeps
                // "Camera" and hides "Clock". An empty query clears every mark.
                entity.setIgnoreBySearch(!q.isEmpty()
                        && !entity.getName().toLowerCase(Locale.getDefault()).contains(q));
            }
        }
    }

    public void resetPrevQuerySearch() {
        mPrevQuery = null;
    }

    /**
     * No app for this tab: none at all, or on the locked tab none locked.
     */
    public boolean isEmptyApps() {
        if (isLockedTab()) {
            return lockAppSize() == 0;
        }
        // On the all-apps tab the list is empty only when all three shared lists are empty,
        // whatever the search hides.
        for (List<AppEntity> group : allGroups()) {
            if (!group.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public int lockAppSize() {
        int size = 0;
        for (List<AppEntity> group : allGroups()) {
            for (AppEntity entity : group) {
                if (entity.isNeedLock()) {
                    size++;
                }
            }
        }
        return size;
    }

    public void notifyDataChanged(AppEntity appEntity) {
        if (mAdapter == null) {
            return;
        }
        // An entity that is not among the rows, such as an app the locked tab filters out, falls
        // back to redrawing the whole list.
        int position = mApps.indexOf(appEntity);
        if (position >= 0) {
            mAdapter.notifyItemChanged(position);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty list shows a banner in its place.
     */
    public void loadBannerAdsIfEmpty() {
        // The child-count check keeps repeated calls from adding a second banner.
        if (mViewBannerAds != null && mApps.isEmpty() && mViewBannerAds.getChildCount() == 0) {
            AdConfigBanner.ShowBanner(getActivity(), mViewBannerAds, AdConfigBanner.AD_SIZE.BANNER_RECTANGLE);
        }
    }

    /**
     * While the search bar is open an empty list reads "no match" instead of "no locked apps".
     */
    public void setEmptyViewByVisibleSearchViewStatus(boolean isShowing) {
        mIsSearchViewShowing = isShowing;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (mViewEmpty == null) {
            return;
        }
        mViewEmpty.setVisibility(mApps.isEmpty() ? View.VISIBLE : View.GONE);
        // A query still applied after the search bar closes also selects the no-match text.
        if (mIsSearchViewShowing || !TextUtils.isEmpty(mPrevQuery)) {
            mTvEmpty.setText(R.string.msg_no_apps_match_search);
        } else {
            mTvEmpty.setText(isLockedTab() ? R.string.msg_no_locked_apps : R.string.msg_no_apps_found);
        }
    }

    private static List<List<AppEntity>> allGroups() {
        BaseApplication app = BaseApplication.getInstance();
        List<List<AppEntity>> groups = new ArrayList<>();
        groups.add(app.mSensitiveApps);
        groups.add(app.mUserAddApps);
        groups.add(app.mSystemApps);
        return groups;
    }

    private boolean isLockedTab() {
        return Configs.LOCKED_APPS_TAB.equals(mTabKey);
    }

    // region ItfAppsAdapterListener

    @Override
    public void handleLockApps(AppEntity appEntity) {
        if (mPresenter != null) {
            // Without a presenter the tap is ignored.
            mPresenter.changeCurStatusLockApp(appEntity);
        }
    }

    @Override
    public void openThisApp(String pckName) {
        // Nothing happens while the fragment is detached or when the package has no launch intent.
        Intent intent = getActivity() == null ? null
                : getActivity().getPackageManager().getLaunchIntentForPackage(pckName);
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onGroupAppClick(GroupAppInfo groupAppInfo) {
        // The group object is shared with the header row, so toggling it and rebuilding reapplies
        // the hide flags in addGroup.
        groupAppInfo.setShowApps(!groupAppInfo.isShowApps());
        refreshListApps();
    }

    // endregion

    public interface ItfInstallAppsFrmListener {
        void emptyLockedApps(String tabKey);

        void onAppFrmCreateViewSuccess(String tag);
    }
}
