/*
 * Hosts the theme store: a tabbed ViewPager with pattern, passcode and DIY fragments, plus cached
 * theme subjects that those fragments read. onCreate binds views, builds the toolbar and pager,
 * then splits the cached subjects into mPasscodes and mPatterns by type. Fragments call public
 * methods here to open a subject's theme list, DIY setup or password setup. onActivityResult then
 * either refreshes the fragments or returns RESULT_OK and closes. The back key counts presses in
 * shared preferences and shows an interstitial ad on every Nth press. If the app is locked, it
 * opens the unlock screen before finishing.
 */
package com.talvelor.applock.locker.ui.theme.themestore;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.talvelor.applock.locker.BaseApplication;
import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.adclass.AdConfigInterNew;
import com.talvelor.applock.locker.adclass.SaveSharedPref;
import com.talvelor.applock.locker.service.AppCheckServices;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.change_theme.ChangePassThemeActivity;
import com.talvelor.applock.locker.ui.custom.ViewToolBar;
import com.talvelor.applock.locker.ui.diysetup.DiySetupActivity;
import com.talvelor.applock.locker.ui.theme.AllThemeInSubjectActivity;
import com.talvelor.applock.locker.ui.theme.themestore.view.adapter.ThemeStorePagerAdapter;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.DefaultPasscodeFragment;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.DefaultPatternFragment;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.StoreDiyFragment;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.StoreSubjectThemeFragment;
import com.talvelor.applock.locker.ui.unlock_app.UnlockAppOnResume2Activity;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.talvelor.applock.locker.utils.Utils;
import com.themes.data.entity.BaseTheme;
import com.themes.object.ThemeSubject;

import java.util.ArrayList;

public class ThemeStoreActivity extends BaseActivity implements ViewToolBar.ItfToolbarClickListener {
    @BindView(R.id.sliding_tabs)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAdsBottom;
    @BindView(R.id.activity_theme_store)
    View viewRoot;

    private ViewToolBar mToolbar;
    private ThemeStorePagerAdapter mPagerAdapter;

    /**
     * Filled by getCacheThemes and read by fragments through getAllPasscodes and getAllPatterns;
     * the same list instances are cleared and refilled, so references held elsewhere see new
     * contents.
     */
    public ArrayList<ThemeSubject> mPasscodes = new ArrayList<>();
    public ArrayList<ThemeSubject> mPatterns = new ArrayList<>();

    private DefaultPatternFragment mDefaultFrm;
    private DefaultPasscodeFragment mDefaultPassFrm;
    private StoreSubjectThemeFragment mPasscodeFrm;
    private StoreSubjectThemeFragment mPatternFrm;
    private StoreDiyFragment mDiyFrm;

    private static final int RQ_CHANGE_PASSWORD = 954;
    /**
     * Both subject-list codes lead to the same refresh branch in onActivityResult; either code
     * keeps that branch apart from the finish branch.
     */
    private static final int RQ_THEME_IN_SUBJECT_INSTALLED = 9323;
    private static final int RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL = 9324;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remembered so that loadThemeSubjects skips the server fetch when the activity is
        // recreated from saved state.
        mHasSavedState = savedInstanceState != null;
        setContentView(R.layout.activity_theme_store);
        initViews();
        loadThemeSubjects();
    }

    /**
     * Each fragment is created only while its field is still null, so one already assigned in
     * onAttachFragment is kept rather than replaced.
     */
    private void initFragment() {
        if (mDefaultFrm == null) {
            mDefaultFrm = DefaultPatternFragment.newInstance(BaseTheme.TYPE_PATTERN);
        }
        if (mDefaultPassFrm == null) {
            mDefaultPassFrm = DefaultPasscodeFragment.newInstance(BaseTheme.TYPE_PASSCODE);
        }
        if (mDiyFrm == null) {
            mDiyFrm = StoreDiyFragment.newInstance(this);
        }
    }

    private void initViewPager(){
        initFragment();
        mPagerAdapter = new ThemeStorePagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(mDefaultFrm, getString(R.string.pattern));
        mPagerAdapter.addFragment(mDefaultPassFrm, getString(R.string.passcode));
        mPagerAdapter.addFragment(mDiyFrm, getString(R.string.diy));
        mViewPager.setAdapter(mPagerAdapter);
        // TabLayout takes its tab titles from the pager adapter, so this call has to come after
        // setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initViews() {
        ButterKnife.bind(this);
        mToolbar = new ViewToolBar(this, viewRoot);
        mToolbar.setItfToolbarClickListener(this);
        mToolbar.showTextTitle(getString(R.string.title_theme_store));
        mToolbar.setVisibilityImgRight(View.INVISIBLE);

        initAds();
        initViewPager();
    }

    public ArrayList<ThemeSubject> getAllPasscodes() {
        return mPasscodes;
    }

    public ArrayList<ThemeSubject> getAllPatterns() {
        return mPatterns;
    }

    /**
     * For each cached subject, list is pointed at the list for its type and the subject is
     * appended. A subject of neither type goes into whichever list was chosen last, or into the
     * local list if none was chosen yet. Example: cache [passcode A, other X, pattern B] gives
     * mPasscodes [A, X] and mPatterns [B].
     */
    public void getCacheThemes() {
        ArrayList<ThemeSubject> listCaches = getThemeModules().cacheThemeSubjects(this);
        ArrayList<ThemeSubject> list = new ArrayList<>();
        mPasscodes.clear();
        mPatterns.clear();
        for (ThemeSubject subject : listCaches) {
            if (subject.getTypeTheme() == BaseTheme.TYPE_PASSCODE) {
                list = mPasscodes;
            } else if (subject.getTypeTheme() == BaseTheme.TYPE_PATTERN) {
                list = mPatterns;
            }
            list.add(subject);
        }
    }

    /**
     * Cached subjects are loaded first so the fragments have data at once; the server step runs
     * only on a fresh start.
     */
    public void loadThemeSubjects() {
        getCacheThemes();
        if (!mHasSavedState) {
            getAllThemesServer();
        }
    }

    private void getAllThemesServer() {
    }

    /**
     * Refreshes the two default fragments; notifyDataChangedTheme below refreshes the subject
     * fragments instead. Both skip fragments that do not exist yet.
     */
    public void notifyDataAllThemeChanged() {
        if (mDefaultFrm != null) {
            mDefaultFrm.notifyDataChanged();
        }
        if (mDefaultPassFrm != null) {
            mDefaultPassFrm.notifyDataChanged();
        }
    }

    public void notifyDataChangedTheme() {
        if (mPatternFrm != null) {
            mPatternFrm.updateListSubjectThemes();
        }
        if (mPasscodeFrm != null) {
            mPasscodeFrm.updateListSubjectThemes();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the list of themes in a subject
        if (requestCode == RQ_THEME_IN_SUBJECT_INSTALLED || requestCode == RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL) {
            // The fragments are refreshed only after a successful pick, and not while a secondary
            // password is being set up.
            if (resultCode == RESULT_OK) {
                if (!getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD"))  {
                    notifyDataAllThemeChanged();
                    updateFragments();
                }
            }
            // !GalleryVault flavor
            if (!FlavorHelper.isGalleryVaultFlavor()) {
                // The lock view reset and the service restart happen whatever result code came
                // back.
                AppCheckServices.resetLockView();
                startAppCheckService();
            }
            // Returns so that subject-list results never reach the finish branch below.
            return;
        } else {
            FlavorHelper.isGalleryVaultFlavor();
            // Only a cancelled password setup keeps the store open. Every other code, including
            // the DIY launch codes 0 and 14121, ends with RESULT_OK and finish.
            if (requestCode == RQ_CHANGE_PASSWORD && resultCode == RESULT_CANCELED) {
                return;
            }

            setResult(RESULT_OK);
            finish();
            FlavorHelper.isGalleryVaultFlavor();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof StoreSubjectThemeFragment) {
            // A tag ending in ":0" marks the first page. Attached fragments fill only fields that
            // are still null, so existing references are kept.
            if (fragment.getTag().endsWith(":0") && mDefaultFrm == null) {
                mDefaultFrm = (DefaultPatternFragment) fragment;
            } else if (fragment instanceof DefaultPasscodeFragment && mDefaultPassFrm == null) {
                mDefaultPassFrm = (DefaultPasscodeFragment) fragment;
            } else if (mPasscodeFrm == null) {
                mPasscodeFrm = (StoreSubjectThemeFragment) fragment;
            }
        } else if (fragment instanceof StoreDiyFragment) {
            if (mDiyFrm == null) {
                mDiyFrm = (StoreDiyFragment) fragment;
            }
        }
    }

    // Shows an interstitial ad every few back presses
    @Override
    public void onBackPressed() {
        //Save Counter
        SaveSharedPref.IncreaseList_click_count(ThemeStoreActivity.this);

        // Without the application instance no ad config can be reached, so back falls through to
        // BaseActivity's behaviour.
        if (BaseApplication.Get() != null) {
            // Example: with the counter at 6 and the condition at 3, 6 % 3 is 0 and the ad is
            // shown; at 7 the remainder is 1 and the activity finishes at once.
            long click_no = (SaveSharedPref.GetList_click_count(ThemeStoreActivity.this) % SaveSharedPref.Get_interstitial_condition(ThemeStoreActivity.this));
            if (click_no == 0) {
                // The unlock check and finish run in the ad's completion callback, so the activity
                // stays open until the ad is done.
                BaseApplication.Get().GetAdConfigInterNew().ShowAd(ThemeStoreActivity.this, new AdConfigInterNew.AdListenerInterface() {
                    @Override
                    public void OnAdComplete() {
                        if (isAppLocked()) {
                            startActivityNow(UnlockAppOnResume2Activity.class);
                            unLockApp();
                        }
                        ThemeStoreActivity.this.finish();
                    }
                });
            } else {
                if (isAppLocked()) {
                    startActivityNow(UnlockAppOnResume2Activity.class);
                    unLockApp();
                }
                finish();

            }

        } else {
            SUPER_backpress();
        }

    }

    public void BackPressEvent() {
    }

    /**
     * Gives a named route to BaseActivity's back behaviour, which onBackPressed here replaces.
     */
    private void SUPER_backpress() {
        super.onBackPressed();
    }

    @Override
    public void onClickImgLeft() {
        onBackPressed();
    }

    @Override
    public void onClickImgRight() {
        // Do nothing
    }

    private void initAds() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        new AdConfigBanner();
    }

    /**
     * Installed subjects always open the list. A subject that is not installed opens it only if it
     * already holds themes; otherwise the download dialog opens at index 0 and no activity starts.
     */
    public void showAllThemeInSubject(ThemeSubject subject, boolean isAppThemeInstalled) {
        Intent intent = new Intent(this, AllThemeInSubjectActivity.class);
        intent.putExtra("THEME_SUBJECT", subject);
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(TAG, "showAllThemeInSubject: isSetupSecondaryPass");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }

        if (isAppThemeInstalled) {
            intent.putExtra("IS_APP_THEM_INSTALLED", true);
            startActivityForResult(intent, RQ_THEME_IN_SUBJECT_INSTALLED);
        } else {
            if (Utils.isNullOrEmpty(subject.getAllThemes())) {
                Utils.showDialogConfirmDownloadThemes(getContext(), subject, 0);
            } else {
                intent.putExtra("IS_APP_THEM_INSTALLED", false);
                startActivityForResult(intent, RQ_THEME_IN_SUBJECT_NOT_YET_INSTALL);
            }
        }
    }

    public void startDiySetup(int indexTheme) {
        // The chosen DIY index is saved before DiySetupActivity starts.
        getThemeModules().saveIndexDiyThemeSelect(this, indexTheme);

        Intent intent = new Intent(this, DiySetupActivity.class);
        intent.putExtra("INDEX_THEME", indexTheme);
        // The request code is 0 normally and 14121 for secondary-password setup; onActivityResult
        // sends both to its finish branch.
        int requestCode = 0;
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
            requestCode = 14121;
        }
        startActivityForResult(intent, requestCode);
    }

    public void updateFragments() {
        if (mDiyFrm != null) {
            mDiyFrm.update();
        }
    }

    /**
     * Same launch as AllThemeInSubjectActivity.processToChangePassTheme, but the result comes back
     * here under RQ_CHANGE_PASSWORD, where a cancel keeps the store open.
     */
    public void StartThemeSetup(ThemeSubject subject, int index) {
        Intent intent = new Intent(this, ChangePassThemeActivity.class);
        intent.putExtra("INDEX_THEME", index);
        intent.putExtra("THEME_SUBJECT", subject);
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(TAG, "processToChangePassTheme: SETUP_SECONDARY_PASSWORD");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        startActivityForResult(intent, RQ_CHANGE_PASSWORD);
    }
}
