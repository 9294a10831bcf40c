/*
 * Main screen of the app: a drawer, a toolbar with search, and a ViewPager of tabs for all
 * installed apps, locked apps and a private media vault (the gallery-vault flavor adds only the
 * vault tab). InstalledAppsPresenter loads the app list and calls back through the
 * InstalledAppsMvpView methods, and the activity passes those results on to the two
 * InstalledAppsFragment instances and refreshes the locked tab's title count. Search text from
 * MySearchView goes to the apps fragment of the current tab. Opening the theme store, opening
 * screens through toActivityNow and showing the exit dialog all pass through ShowAd, which may
 * first show an interstitial and then runs ChangeFragment using the pending SELECTED_TAG and
 * SELECTED_INTENT fields. The tab-index helpers read mViewPager, so the pager must be built in
 * onCreate before any of them runs.
 */
package com.talvelor.applock.locker.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.adclass.AdConfigInterNew;
import com.talvelor.applock.locker.adclass.AdConfigNativeNew;
import com.talvelor.applock.locker.adclass.FbNativeAdClass;
import com.talvelor.applock.locker.adclass.SaveSharedPref;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.data.DataManager;
import com.talvelor.applock.locker.data.model.AppEntity;
import com.talvelor.applock.locker.service.AppCheckServices;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.custom.ChangeSecurityMailDialog;
import com.talvelor.applock.locker.ui.custom.MySearchView;
import com.talvelor.applock.locker.ui.custom.navigationdrawer.MyNavigationView;
import com.talvelor.applock.locker.ui.main.locked.PrivateVaultFragment;
import com.talvelor.applock.locker.ui.main.locked.presenter.InstalledAppsPresenter;
import com.talvelor.applock.locker.ui.main.locked.view.InstalledAppsMvpView;
import com.talvelor.applock.locker.ui.main.locked.view.fragment.InstalledAppsFragment;
import com.talvelor.applock.locker.ui.media.base.MediaHelper;
import com.talvelor.applock.locker.ui.media.base.obj.MediaAlbum;
import com.talvelor.applock.locker.ui.media.photo.gallery.GalleryMediaActivity;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.DetailAlbumMediaInVaultActivity;
import com.talvelor.applock.locker.ui.media.photo.vault.detail.photo.DetailPhotoActivity;
import com.talvelor.applock.locker.ui.theme.themestore.ThemeStoreActivity;
import com.talvelor.applock.locker.utils.AppLogger;
import com.talvelor.applock.locker.utils.AppUtils;
import com.talvelor.applock.locker.utils.ChinaDeviceUtils;
import com.talvelor.applock.locker.utils.DialogUtils;
import com.talvelor.applock.locker.utils.Event;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.talvelor.applock.locker.utils.MyAnimationUtils;
import com.talvelor.applock.locker.utils.MyUtility;
import com.talvelor.applock.locker.utils.MyViewUtils;
import com.talvelor.applock.locker.utils.ToastUtils;
import com.talvelor.applock.locker.utils.Utils;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements ChangeSecurityMailDialog.ChangeSecurityMailListener, MySearchView.ItfSearchViewListener, PrivateVaultFragment.ItfOnVaultListener, InstalledAppsMvpView, InstalledAppsFragment.ItfInstallAppsFrmListener {
    /**
     * ButterKnife fills these view fields in onCreate through ButterKnife.bind; until then they
     * are null.
     */
    @BindView(R.id.app_bar) AppBarLayout appBarSlidingTab;
    @BindView(R.id.main_container) View viewRoot;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view) MyNavigationView mMyNavigationView;
    @BindView(R.id.sliding_tabs) TabLayout slidingTabs;
    @BindView(R.id.btn_add) ImageButton btnAd;
    @BindView(R.id.tv_loading) TextView tvLoading;
    @BindView(R.id.progressbar) protected View mProgressBar;
    @BindView(R.id.tool_bar) public Toolbar mToolbar;
    /**
     * Looked up by id in InitToolbar rather than bound; isLockedAppsTabShowing and
     * isVaultTabIsShowing dereference it.
     */
    public ViewPager mViewPager;
    /**
     * Built in InitToolbar over viewRoot; back handling, page changes and displayAllApps all query
     * its showing state.
     */
    protected MySearchView searchView;
    private ActionBarDrawerToggle mActToggle;
    private ViewPagerAdapter mViewpagerAdapter;

    private AlertDialog mEnableAccessDialog;

    /**
     * Each of these three fragments is either taken back from the FragmentManager after recreation
     * (initFragment) or newly created in setupViewPager.
     */
    public PrivateVaultFragment mVaultFragment;
    private InstalledAppsFragment mAllAppsFrm;
    public InstalledAppsFragment mLockedAppFrm;
    /**
     * Attached in onCreate and detached in onDestroy; the same instance is handed to both apps
     * fragments.
     */
    public InstalledAppsPresenter mAppPresenter;
    public DataManager mDataManager;
    /**
     * Null until onCreateOptionsMenu runs, which is why showSearchAction checks it before use.
     */
    private MenuItem menuSearch;
    private MenuItem menuGift;
    private MenuItem menuEnableBackgroundService;
    FbNativeAdClass fbNativeAdClass;
    BaseApplication baseApplication;
    /**
     * Restored from the "menu_search" key and applied the next time the options menu is created.
     */
    private boolean isMenuSearchShow = true;
    /**
     * Set when the user taps allow in the usage-access dialog, and consumed once in onResume after
     * access has been granted.
     */
    private boolean isShowEnableUsageAccessSettings = false;
    /**
     * When posted, mRateRunnable re-posts itself on this handler every 100 ms.
     */
    public Handler mRateHandler = new Handler();
    private boolean onPause = false;
    Context context;
    MyUtility myUtility;
    /**
     * Target for the TAG_PRIVATE action; toActivityNow sets it just before ShowAd.
     */
    Intent SELECTED_INTENT;

    //Ad
    LinearLayout adsBottom;
    Dialog dialog;

    /**
     * Armed by the first back press and cleared 2000 ms later; a second press while it is set
     * leaves the activity.
     */
    boolean backpress_flag = false;
    /**
     * Pending action code, read by ChangeFragment, which may run only after an interstitial
     * completes.
     */
    int SELECTED_TAG=0;

    /**
     * Action codes passed to ShowAd; ChangeFragment handles only these three values and ignores
     * any other.
     */
    static final int TAG_THEME=12;
    static final int TAG_PRIVATE=13;
    static final int TAG_EXIT=14;

    String TAG="_main_activity_";
    public Runnable mRateRunnable = new Runnable() {
        @Override
        public void run() {
            mRateHandler.postDelayed(this,100);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        baseApplication = BaseApplication.getInstance();
        context=MainActivity.this;
        myUtility=new MyUtility(context);
        // Must be set before InitToolbar, because initFragment reads it through setupViewPager to
        // decide whether to look for restored fragments.
        mHasSavedState = savedInstanceState != null;
        // The presenter has to exist before InitToolbar, since setupViewPager passes it to both
        // apps fragments.
        mAppPresenter = new InstalledAppsPresenter(this);
        mAppPresenter.attachView(this);
        mAppPresenter.createPrivateVaultFolder();
        MediaHelper.createPrivateIntruderFolder();
        mDataManager = DataManager.getInstance(getApplicationContext());
        setSupportActionBar(mToolbar);
        // Builds the search view, the pager with its tabs, and the drawer toggle.
        InitToolbar();
        initLibRate();
        // Schedules hiding the progress bar, the drawer check and the open-app ad shortly after
        // creation.
        checkForLoadOpaAdApp();
        // Registration is needed for onMessageEvent to receive Event posts; onDestroy unregisters.
        EventBus.getDefault().register(this);

        //all ads
        adsBottom=findViewById(R.id.ads_bottom);
        // Loads an adaptive banner into the bottom ad container.
        AdConfigBanner.ShowBanner(MainActivity.this,adsBottom,AdConfigBanner.AD_SIZE.BANNER_ADAPTIVE);
    }

    /**
     * Opens the drawer when the launching intent's "action" extra equals "OPEN_NAVIGATION_SCREEN".
     * Comparing from the constant side means a missing extra (null) simply does nothing.
     */
    public void checkOpenNavigationScreenIfNeed() {
        Intent intent = getIntent();
        if ("OPEN_NAVIGATION_SCREEN".equals(intent.getStringExtra("action"))) {
            if (mDrawerLayout != null) {
                mDrawerLayout.openDrawer(GravityCompat.START, true);
            }
        }
    }

    /**
     * Starts the self-repeating mRateRunnable after 100 ms.
     */
    private void checkRateDialogStopped(){
        mRateHandler.postDelayed(mRateRunnable, 100);
    }

    /**
     * Tab positions depend on the flavor. In the default flavor pages are added as All (0), Locked
     * (1), Vault (2). In the gallery-vault flavor only the vault is added, at 0, so the apps
     * indices 1 and 2 match no page and the apps-tab checks are always false there.
     */
    private int indexAllApps() {
        return FlavorHelper.isGalleryVaultFlavor() ? 1 : 0;
    }

    private int indexLockApps() {
        return FlavorHelper.isGalleryVaultFlavor() ? 2 : 1;
    }

    public int indexFrmVault() {
        return FlavorHelper.isGalleryVaultFlavor() ? 0 : 2;
    }

    /**
     * FragmentPagerAdapter tags each page fragment as "android:switcher:<pager id>:<position>",
     * and the FragmentManager restores those fragments on recreation. Looking them up keeps the
     * fields pointing at the fragments actually shown. Otherwise the adapter would re-attach the
     * restored ones and never use freshly created instances.
     */
    private void initFragment() {
        if (mHasSavedState) {
            Fragment allAppsFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexAllApps());
            if (allAppsFragment != null && (allAppsFragment instanceof InstalledAppsFragment)) {
                mAllAppsFrm = (InstalledAppsFragment) allAppsFragment;
            }
            Fragment lockedAppsFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexLockApps());
            if (lockedAppsFragment != null && (lockedAppsFragment instanceof InstalledAppsFragment)) {
                mLockedAppFrm = (InstalledAppsFragment) lockedAppsFragment;
            }
            Fragment vaultFragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + indexFrmVault());
            if (vaultFragment != null && (vaultFragment instanceof PrivateVaultFragment)) {
                mVaultFragment = (PrivateVaultFragment) vaultFragment;
            }
        }
    }

    /**
     * Reuses restored fragments or creates new ones, hands both apps fragments the presenter, and
     * adds pages in the order that the index helpers assume.
     */
    private void setupViewPager() {
        initFragment();
        if (mAllAppsFrm == null) {
            mAllAppsFrm = InstalledAppsFragment.newInstance("INSTALLED_APPS_TAB");
        }
        mAllAppsFrm.setInstalledAppsPresenter(mAppPresenter);
        if (mLockedAppFrm == null) {
            mLockedAppFrm = InstalledAppsFragment.newInstance("LOCKED_APPS_TAB");
        }
        mLockedAppFrm.setInstalledAppsPresenter(mAppPresenter);
        // Only the locked fragment reports back through onAppFrmCreateViewSuccess, so its tab
        // title count can be set once its view exists.
        mLockedAppFrm.setItfInstallAppsFrmListener(this);
        if (mVaultFragment == null) {
            mVaultFragment = PrivateVaultFragment.newInstance("GET_PRIVATE_VIDEO_AND_PHOTO");
        }
        mViewpagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // In the default flavor this adds All then Locked, so Vault lands at position 2; the
        // gallery-vault flavor skips both, leaving Vault at 0.
        if (!FlavorHelper.isGalleryVaultFlavor()) {
            mViewpagerAdapter.addFragment(mAllAppsFrm, getString(R.string.title_all_apps).toUpperCase());
            mViewpagerAdapter.addFragment(mLockedAppFrm, getString(R.string.title_locked_apps).toUpperCase());
        }
        mViewpagerAdapter.addFragment(mVaultFragment, getString(R.string.tab_vault).toUpperCase());
        mViewPager.setAdapter(mViewpagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    btnAd.setVisibility(position == indexFrmVault() ? View.VISIBLE : View.GONE);
                    searchView.resetSearchView();
                    onQuerySearch(searchView.getQuerySearch());
                    if (searchView.isShowing()) {
                        showHideSearchViews(false);
                        getCacheAppsProvider().resetIgnoreBySearchAll();
                        setTextSlidingTabLocked();
                    }
                    // Vault tab: no search. Locked tab: search only when it has apps. All-apps
                    // tab: always shown. The offscreen limit of 3 keeps every page alive once the
                    // vault has been visited.
                    if (isVaultTabIsShowing()) {
                        showSearchAction(false);
                        mVaultFragment.loadBannerAdsIfEmpty();
                        mViewPager.setOffscreenPageLimit(3);
                    } else if (!isLockedAppsTabShowing()) {
                        showSearchAction(true);
                    } else {
                        if (mLockedAppFrm.isEmptyApps()) {
                            showSearchAction(false);
                            mLockedAppFrm.loadBannerAdsIfEmpty();
                        } else {
                            showSearchAction(true);
                            mLockedAppFrm.refreshListApps();
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds a bottom-anchored exit dialog with a transparent background. A small native ad is
     * loaded into its placeholder only when the stored ad flag is "true" and a network is
     * available.
     */
    private void ShowExitDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);
        // Not cancelable, so the back key and outside touches don't close it; the user must press
        // close or one of the exit actions.
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout adContainer = dialog.findViewById(R.id.fl_ad_placeholder);

        SaveSharedPref.GetAd_Space_URL(MainActivity.this);
        if(SaveSharedPref.GetIsAdShow(MainActivity.this).equalsIgnoreCase("true")){
            if(isOnline())
               BaseApplication.Get().GetAdConfigNativeNew().ShowNativeAd(MainActivity.this, adContainer, AdConfigNativeNew.AD_SIZE.NATIVE_SMALL);
        }

        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // Both the exit and rate-us actions close the dialog and then leave through
        // onSuperBackPressed.
        dialog.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onSuperBackPressed();
            }
        });
        dialog.findViewById(R.id.tv_rate_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                onSuperBackPressed();
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
        // Prevents calling show on a dialog that is already visible.
        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * True when the active network is connected or connecting. With no active network,
     * getActiveNetworkInfo returns null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
        else return false;
    }

    /**
     * Calls BaseActivity's back handling directly, skipping this class's onBackPressed, which
     * would otherwise show the exit flow again. Exceptions are only logged.
     */
    public void onSuperBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            Log.d(TAG, "onSuperBackPressed: "+e.toString());
        }
    }

    /**
     * Swaps the toolbar and tabs for the search bar, or back again. The toolbar turns INVISIBLE,
     * keeping its space, while the tabs turn GONE. The search menu item is disabled while search
     * is open. An exception, such as menuSearch still being null, is logged and the steps after it
     * are skipped.
     */
    public void showHideSearchViews(boolean isShow) {
        try {
            MyViewUtils.showHideKeyboadFrom(this, searchView.getSearchView(), isShow);
            mToolbar.setVisibility(isShow ? View.INVISIBLE : View.VISIBLE);
            menuSearch.setEnabled(!isShow);
            searchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            MyViewUtils.setVisibility(isShow ? View.GONE : View.VISIBLE, slidingTabs);
            mLockedAppFrm.setEmptyViewByVisibleSearchViewStatus(isShow);
        } catch (Exception e) {
            AppLogger.d("showHideSearchViews: " + e.getMessage());
        }
    }

    /**
     * Does nothing before the menu exists; the first visibility then comes from isMenuSearchShow
     * in onCreateOptionsMenu.
     */
    public void showSearchAction(boolean isShow) {
        if (menuSearch != null) {
            menuSearch.setVisible(isShow);
        }
    }

    @Override
    public void addMediaToVault() {
        // Opens the gallery picker, which is told through the TYPE extra to offer photos and
        // videos.
        Intent intent = new Intent(this, GalleryMediaActivity.class);
        intent.putExtra("TYPE", "GET_GALLERY_PHOTO_AND_VIDEO");
        startActivity(intent);
    }

    @OnClick(R.id.btn_add)
    public void addToVault() {
        btnAd.startAnimation(MyAnimationUtils.ANIM_BTN_CLICKED);
        if (isVaultTabIsShowing()) {
            addMediaToVault();
        } else {
            btnAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeMail(String newMail) {
        mMyNavigationView.changeMailSuccess(newMail);
    }

    /** call at {@link MainActivity#onCreate(Bundle)} */
    public void checkForLoadOpaAdApp() {
        // The 100 ms delay runs these steps after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.GONE);
                checkOpenNavigationScreenIfNeed();
                loadOpenAppAd();
            }
        }, 100);
    }

    @Override
    public void displayAllApps(List<AppEntity> applist, boolean isLoadFromCache) {
        tvLoading.setVisibility(View.GONE);
        baseApplication.updateGroupApps(applist);
        if (isLoadFromCache) {
            try {
                if (baseApplication.isAtleastOneAppGet()) {
                    Utils.showProgress(this, getString(R.string.status_please_waiting));
                    if (mAllAppsFrm != null && mAllAppsFrm.isFrmReady()) {
                        mAllAppsFrm.displayApps();
                        // On the locked tab, displayLockedApps re-applies that tab's search, so
                        // the all-apps search step is skipped; it is reached only when another tab
                        // is current and search is open.
                        if (isLockedAppsTabShowing()) {
                            displayLockedApps();
                            return;
                        } else if (searchView.isShowing()) {
                            mAllAppsFrm.resetPrevQuerySearch();
                            mAllAppsFrm.handleSearch(searchView.getQuerySearch());
                        }
                    }
                    displayLockedApps();
                    return;
                }
            } catch (Exception e) {
                e.getMessage();
                dieByOtherAppCleanKilled();
            }
        }
        Utils.dismissProgress();
        mAllAppsFrm.displayApps();
    }

    /**
     * Refreshes the locked list and its title count once the fragment's view is ready. The search
     * text is re-applied only when the locked tab is current with search open.
     */
    public void displayLockedApps() {
        tvLoading.setVisibility(View.GONE);
        try {
            if (mLockedAppFrm != null && mLockedAppFrm.isFrmReady()) {
                mLockedAppFrm.displayApps();
                setTextSlidingTabLocked();
                if (isLockedAppsTabShowing() && searchView.isShowing()) {
                    mLockedAppFrm.resetPrevQuerySearch();
                    mLockedAppFrm.handleSearch(searchView.getQuerySearch());
                }
            }
        } catch (Exception e) {
            AppLogger.d("displayLockedApps ERROR: " + e.getMessage());
            dieByOtherAppCleanKilled();
        }
    }

    @Override
    public void emptyLockedApps(String tabKey) {
        if ("LOCKED_APPS_TAB".equals(tabKey) && isLockedAppsTabShowing()) {
            if (searchView.isShowing()) {
                onDismissSearch();
            }
            showSearchAction(false);
        }
    }

    public void expandSlidingTab() {
        // Expands the app bar holding the tabs, without animation.
        appBarSlidingTab.setExpanded(true, false);
    }

    public void InitToolbar() {
        // Keeps the soft keyboard hidden when the screen first opens.
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        // The gallery-vault flavor hides both the loading text and the tab bar. Otherwise the
        // loading text stays visible until the cache holds at least one app, and displayAllApps
        // and displayLockedApps hide it.
        if (FlavorHelper.isGalleryVaultFlavor()) {
            MyViewUtils.setVisibility(View.GONE, tvLoading, appBarSlidingTab);
        } else {
            boolean isLoading = !getCacheAppsProvider().isAtleastOneAppGet();
            tvLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        // The search view must exist before setupViewPager, whose page listener and search routing
        // use it.
        searchView = new MySearchView(this, viewRoot);
        searchView.setItfViewSearchListener(this);
        searchView.setBkgSearchView(R.drawable.nav_bg);
        mViewPager = findViewById(R.id.viewpager);
        setupViewPager();
        // Needs the pager built, because it reads the current item: position 0 is the vault in the
        // gallery-vault flavor (button shown) and All apps otherwise (button hidden).
        btnAd.setVisibility(isVaultTabIsShowing() ? View.VISIBLE : View.GONE);
        slidingTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        slidingTabs.setupWithViewPager(mViewPager);
        // Opening the drawer refreshes the prevent-uninstall state shown in it.
        mActToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mMyNavigationView.refreshPreventUnInstallApps();//refresh Prevent Uninstall UI
            }
        };
        mDrawerLayout.addDrawerListener(mActToggle);
        mActToggle.syncState();

        // A failure to set the custom navigation icon is only printed.
        try {
            mToolbar.setNavigationIcon(R.drawable.vec_humburger);
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    public void initLibRate() {
        // Posting defers initRateLib until after onCreate has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initRateLib();
            }
        });
    }

    public boolean isLockedAppsTabShowing() {
        // Compares the current page with the flavor-dependent locked-apps index, so it is always
        // false in the gallery-vault flavor.
        return mViewPager.getCurrentItem() == indexLockApps();
    }

    public boolean isVaultTabIsShowing() {
        return mViewPager.getCurrentItem() == indexFrmVault();
    }

    @Override
    public void loadBannerAds() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DebugLog.loge("\nrequestCode: " + requestCode + "\nresultCode: " + resultCode);
        if (requestCode == 3456) {
            switch (resultCode) {
                case 2322:
                case DetailPhotoActivity.RESULT_MEDIA_CHANGED:
                    mVaultFragment.setIsRefreshAllPhotos(true);
                    break;
            }
        } else if (requestCode == 173) {
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                AppCheckServices.resetLockView();
            }
            startAppCheckService();
        } else if (resultCode == Activity.RESULT_OK && requestCode == MyNavigationView.REQUEST_DEVICE_ADMIN) {
            Utils.setPreventUninstallApp(true);
            mMyNavigationView.updatePreventUnInstallUi(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (searchView.isShowing()) {
            searchView.resetSearchView();
            onDismissSearch();
            return;
        }else {
            if (SaveSharedPref.GetIsExitDialog(MainActivity.this).equalsIgnoreCase("true")){
                ShowAd(TAG_EXIT);
            }
            else {
                if (backpress_flag) {
                    super.onBackPressed();
                    return;
                }
                backpress_flag = true;
                Toast.makeText(this, getResources().getString(R.string.backpress), Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backpress_flag = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        //enable_background
        menuEnableBackgroundService = menu.getItem(0);
        // Shown only when ChinaDeviceUtils reports a matching device and the enable-background
        // screen has not been opened yet.
        menuEnableBackgroundService.setVisible(ChinaDeviceUtils.isChinaDevice() && !getDataManager().isScreenEnableBackgroundOpened());

        //promotion
        menuGift = menu.getItem(1);

        //search
        menuSearch = menu.getItem(2);
        showSearchAction(isMenuSearchShow);
        // The gallery-vault flavor never shows search, whatever the saved state said.
        if (FlavorHelper.isGalleryVaultFlavor()) {
            menuSearch.setVisible(false);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        mAppPresenter.cancelGetInstalledTasks();
        mAppPresenter.detachView();
        searchView.setItfViewSearchListener(null);
        Utils.dismissProgress();
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onDismissSearch() {
        showHideSearchViews(false);
        getCacheAppsProvider().resetIgnoreBySearchAll();
        if (isLockedAppsTabShowing()) {
            mLockedAppFrm.refreshListApps();
        }
        setTextSlidingTabLocked();
    }

    /*on click to album in  Vault tab */
    @Override
    public void onMediaAlbumClick(MediaAlbum mediaAlbum) {
        Intent intent = new Intent(this, DetailAlbumMediaInVaultActivity.class);
        intent.putExtra("photo_album", mediaAlbum);
        // Request code 3456 is what onActivityResult checks for media changes made in the album
        // screen.
        startActivityForResult(intent, 3456);
    }

    @Subscribe
    public void onMessageEvent(Event event) {
        if (event != Event.OFF_PREVENT_UNINSTALL_APP) {
            return;
        }
        if (mMyNavigationView != null) {
            mMyNavigationView.disableDeviceAdmin();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_search) {//search
            // Search is refused while the loading text is visible, that is, before any app has
            // been loaded.
            if (tvLoading.getVisibility() == View.VISIBLE) {
                return true;
            }
            showHideSearchViews(true);
            return true;
        } else if (itemId == R.id.action_enable_device) {///enable_background
            // Opens the restart-service screen once, then hides the item and records that it was
            // opened, so onResume and onCreateOptionsMenu keep it hidden.
            ChinaDeviceUtils.startEnableRestartService(this);
            menuEnableBackgroundService.setVisible(false);
            getDataManager().setScreenEnableBackgroundOpen(true);
            return true;
        } else if (itemId == R.id.action_gift) {//gift/promotion
            showPromotionAd();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
        onPause = true;
    }

    @Override
    public void onQuerySearch(String query) {
        try {
            InstalledAppsFragment fragment = (isLockedAppsTabShowing()) ? mLockedAppFrm : mAllAppsFrm;
            fragment.handleSearch(query);
        } catch (Exception e) {
            AppLogger.d("onQuerySearch: " +e.getMessage());
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the value that onSaveInstanceState wrote under "menu_search".
        isMenuSearchShow = savedInstanceState.getBoolean("menu_search");
    }

    @Override
    public void onResume() {
        super.onResume();
        onPause = false;
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
            mAppPresenter.checkForAddSettingsAppToLockDefault();
            if (isShowEnableUsageAccessSettings) {
                ChinaDeviceUtils.checkEnableRestartService(this);
                isShowEnableUsageAccessSettings = false;
            }
        }
        mAppPresenter.handleLockQueueAppsIfExist();
        mAppPresenter.getInstalledApps();
        mMyNavigationView.onActivityResume();
        if (menuEnableBackgroundService != null) {
            menuEnableBackgroundService.setVisible(ChinaDeviceUtils.isChinaDevice() && !getDataManager().isScreenEnableBackgroundOpened());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saves whether search was offered; false when the menu was never created.
            outState.putBoolean("menu_search", menuSearch != null && menuSearch.isVisible());
        }
    }

    public void onUserConfirmEnableApplockFromListApp() {
        if (mMyNavigationView != null) {
            mMyNavigationView.enableAppLock(true);
        }
    }

    public void reloadData() {
        // Does the same presenter reload as onResume, without the restart-service follow-up or the
        // drawer refresh.
        if (ApplicationModules.getInstant().getCheckPermissions().isEnabledUseDataAccess(this)) {
            mAppPresenter.checkForAddSettingsAppToLockDefault();
        }
        mAppPresenter.handleLockQueueAppsIfExist();
        mAppPresenter.getInstalledApps();
    }

    public void reloadListApps() {
        // Refreshes both app lists; an exception, for example before the fragments exist, is
        // printed and the second refresh is skipped.
        try {
            mAllAppsFrm.refreshListApps();
            mLockedAppFrm.refreshListApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDrawerEnabled(boolean enabled) {
        // mActToggle is created in InitToolbar, which runs in onCreate, so it is set whenever the
        // drawer exists.
        int drawerLockMode = !enabled ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED;
        if (mDrawerLayout != null) {
            mDrawerLayout.setDrawerLockMode(drawerLockMode);
            mActToggle.setDrawerIndicatorEnabled(enabled);
        }
    }

    public void setTextSlidingTabLocked() {
        // The count comes from the all-apps fragment. The plain title is used when nothing is
        // locked or app lock is disabled. Otherwise the count is appended, so 4 locked apps with
        // lock enabled gives "<locked title> (4)". notifyDataSetChanged makes the linked TabLayout
        // read the titles again.
        int size = mAllAppsFrm.lockAppSize();
        if (size == 0 || !getDataManager().isAppLockEnabled()) {
            // In the gallery-vault flavor the locked index is 2 while only one page exists, so
            // setPageTitle leaves the titles unchanged.
            mViewpagerAdapter.setPageTitle(indexLockApps(), getString(R.string.title_locked_apps));
        } else {
            mViewpagerAdapter.setPageTitle(indexLockApps(),
                    getString(R.string.title_locked_apps) + " (" + size + ")");
        }
        mViewpagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSettingEnableAccess() {
        // Keeps to a single dialog: a second request while one is showing is ignored.
        if (mEnableAccessDialog != null && mEnableAccessDialog.isShowing()) {
            return;
        }
        mEnableAccessDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.msg_confirm_enable_use_access_data))
                .setPositiveButton(getString(R.string.action_allow),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        // The flag lets onResume run the restart-service check after the user
                        // returns from the settings screen.
                        isShowEnableUsageAccessSettings = true;
                        MyViewUtils.startUsageAccessSettings(MainActivity.this);
                    }
                })
                .setNegativeButton(getString(R.string.action_cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        // Refusing access drops the queued lock requests and reloads the list.
                        mAppPresenter.resetQueueLockApps();
                        mAppPresenter.getInstalledApps();
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void showStatusLockApp(AppEntity app) {
        // The message depends on whether the app is now marked to be locked. The all-apps row, the
        // locked list, its title count and its empty-state banner are updated only when the
        // fragments exist, but the toast "<message> <app name>" is always shown.
        String msg = getString(app.isNeedLock() ? R.string.msg_lock_this_app : R.string.msg_unlock_this_app);
        if (mAllAppsFrm != null) {
            mAllAppsFrm.notifyDataChanged(app);
            if (mLockedAppFrm != null) {
                mLockedAppFrm.refreshListApps();
                setTextSlidingTabLocked();
                mLockedAppFrm.loadBannerAdsIfEmpty();
            }
        }
        ToastUtils.show(msg + " " + app.getName());
    }

    @Override
    public void showWarningDisableHideMySelf(final AppEntity appEntity) {
        // Confirming toggles the lock, clears the hidden-icon setting, makes the launcher icon
        // visible again and tells the user. Declining reloads installed apps instead of changing
        // the lock.
        DialogUtils.showConfirmDialog(this, R.string.warning_unlock_app_hide_my_self, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mAppPresenter.changeLockApp(appEntity);
                getDataManager().saveBoolean("KEY_APP_ICON_IS_HIDED", false);
                AppUtils.setAppIconVisibility(MainActivity.this, true);
                ToastUtils.show(R.string.app_icon_will_be_shown);
            }
        },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mAppPresenter.getInstalledApps();
                    }
                });
    }

    /**
     * Keeps fragments and titles in two lists that share indices, so a page's position is the
     * order in which addFragment was called.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        private final ArrayList<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        public void setPageTitle(int position, String title) {
            // Positions past the end are ignored rather than throwing.
            if (position < mFragmentTitleList.size()) {
                mFragmentTitleList.set(position, title);
            }
        }
    }

    private void initGiftAds() {
    }

    public void initRateLib() {
    }

    @Override
    public void onAppFrmCreateViewSuccess(String tag) {
        setTextSlidingTabLocked();
    }

    public void showPromotionAd() {
    }

    private void ShowAd(int SelectedItem){
        // Each call raises the stored click count. An interstitial is shown when the count is a
        // multiple of the interstitial condition: with a condition of 3, clicks 3, 6 and 9 show an
        // ad. The pending action then runs from OnAdComplete; on other clicks it runs at once.
        this.SELECTED_TAG = SelectedItem;
        SaveSharedPref.IncreaseList_click_count(MainActivity.this);

        if (SaveSharedPref.GetList_click_count(this) % SaveSharedPref.Get_interstitial_condition(this) == 0) {
            //show ad now
            BaseApplication.Get().GetAdConfigInterNew().ShowAd(MainActivity.this, new AdConfigInterNew.AdListenerInterface() {
                @Override
                public void OnAdComplete() {
                    ChangeFragment();
                }
            });
        }else
        {
            ChangeFragment();
        }
    }

    private void ChangeFragment()
    {
        Log.d(TAG, "ChangeFragment: ");
        switch (this.SELECTED_TAG)
        {
            case TAG_THEME:
                startActivityForResult(new Intent(MainActivity.this, ThemeStoreActivity.class), 173);
                break;

            case TAG_PRIVATE:
                startActivity(this.SELECTED_INTENT);
                break;

            case TAG_EXIT:
                ShowExitDialog();
                break;
        }
    }

    public void startChangeTypeLock() {
        // Goes to the theme store through the ad gate in ShowAd.
        ShowAd(TAG_THEME);
    }

    public void toActivityNow(Class<? extends Activity> activityClass) {
        Log.d(TAG, "toActivityNow: "+activityClass.getSimpleName());
        // Saved in a field because ChangeFragment may run later, after the interstitial completes.
        this.SELECTED_INTENT = new Intent(MainActivity.this,activityClass);
        ShowAd(TAG_PRIVATE);
    }
}
