/*
 * Shows every theme in one theme subject passed in by the launching intent, and lets the user pick
 * one to go on to the password and theme setup screen. onCreate reads the subject and an installed
 * flag from the intent. It builds the theme list either from the installed theme app or from the
 * subject's own list, and hands that list to ThemeAdapter. Picks come back through onThemeSelect,
 * which either records the choice and opens ChangePassThemeActivity, or shows a download dialog
 * instead. When the setup screen returns RESULT_OK, this activity passes RESULT_OK to its own
 * caller and closes, so the chain of screens unwinds.
 */
package com.talvelor.applock.locker.ui.theme;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.adclass.AdConfigBanner;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.change_theme.ChangePassThemeActivity;
import com.talvelor.applock.locker.ui.theme.themestore.view.fragment.adapter.ThemeAdapter;
import com.talvelor.applock.locker.utils.AndroidUtils;
import com.talvelor.applock.locker.utils.Utils;
import com.themes.ThemeSubjectHelper;
import com.themes.object.Theme;
import com.themes.object.ThemeSubject;

import java.util.ArrayList;

public class AllThemeInSubjectActivity extends BaseActivity implements ThemeAdapter.ItfThemeSelectListener {
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_themes)
    RecyclerView rvThemes;
    @BindView(R.id.tv_subject)
    TextView tvSubject;

    private ThemeAdapter mAdapter;
    private ArrayList<Theme> mList;
    private ThemeSubject mCurrSubject;
    private boolean mIsAppThemeInstalled;
    /**
     * Ties onActivityResult to the ChangePassThemeActivity launch in processToChangePassTheme.
     */
    private static final int RQ_CHANGE_PASSWORD = 9023;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_theme_in_subject);
        ButterKnife.bind(this);

        // Must run before the title and the list are built, since both read mCurrSubject; if the
        // THEME_SUBJECT extra is missing it stays null and the next lines throw.
        getThemeSubjectSelected();

        tvSubject.setText(ThemeSubjectHelper.getInstance().getDisplayName(this, mCurrSubject));

        getListThemes();

        // The adapter gets the same list instance held in mList, so indexOf in onThemeSelect
        // returns positions in the list the adapter shows.
        mAdapter = new ThemeAdapter(this, mList, mCurrSubject);
        mAdapter.setItfThemeSelectListener(this);
        rvThemes.setAdapter(mAdapter);

        mSwipeRefresh.setColorSchemeResources(R.color.blue, R.color.purple, R.color.green, R.color.orange);
        // Pull-to-refresh does not reload mList; it only stops the spinner and redraws the items
        // already there.
        mSwipeRefresh.setOnRefreshListener(() -> {
            mSwipeRefresh.setRefreshing(false);
            mAdapter.notifyDataSetChanged();
        });
    }

    private void getListThemes() {
        // The source is chosen by whether the subject's app package is installed right now, not by
        // the IS_APP_THEM_INSTALLED extra.
        if (AndroidUtils.isAppInstalled(this, mCurrSubject.getAppId())) {
            mList = getThemeModules().getAllThemesInApkTheme(this, mCurrSubject);
        } else {
            mList = mCurrSubject.getAllThemes();
        }
    }

    private void getThemeSubjectSelected() {
        Intent intent = getIntent();
        mCurrSubject = (ThemeSubject) intent.getSerializableExtra("THEME_SUBJECT");
        // Defaults to false when the caller leaves the extra out; onResume overwrites it anyway
        // from the package check.
        mIsAppThemeInstalled = intent.getBooleanExtra("IS_APP_THEM_INSTALLED", false);
    }

    private void processToChangePassTheme(ThemeSubject subject, int indexTheme) {
        Intent intent = new Intent(this, ChangePassThemeActivity.class);
        intent.putExtra("INDEX_THEME", indexTheme);
        intent.putExtra("THEME_SUBJECT", subject);
        // Passes the secondary-password flag on only when this activity received it, so the next
        // screen knows which password is being set up.
        if (getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD")) {
            Log.i(TAG, "processToChangePassTheme: SETUP_SECONDARY_PASSWORD");
            intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        }
        startActivityForResult(intent, RQ_CHANGE_PASSWORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful setup closes this screen; any other result leaves the user on the
        // theme list to pick again.
        if (requestCode == RQ_CHANGE_PASSWORD) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick(R.id.imv_back)
    public void onClickBack() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        new AdConfigBanner();
        // Rechecked on every resume, so a theme app installed while the user was away is seen by
        // the next onThemeSelect.
        mIsAppThemeInstalled = AndroidUtils.isAppInstalled(this, mCurrSubject.getAppId());
    }

    @Override
    public void onThemeSelect(Theme theme) {
        // Gives -1 if the theme is not in mList, following the List.indexOf contract and Theme's
        // equals.
        int indexTheme = mList.indexOf(theme);

        // Three outcomes: with the app installed, the choice is saved and setup opens; with no app
        // and a non-default subject, the download dialog opens and nothing else happens; with a
        // default subject, setup opens directly.
        if (mIsAppThemeInstalled) {
            getThemeModules().saveApkThemeMaybeApplyInFuture(this, mCurrSubject, indexTheme);
        } else if (!mCurrSubject.isThemeDefault()) {
            Utils.showDialogConfirmDownloadThemes(this, mCurrSubject, indexTheme);
            return;
        }

        processToChangePassTheme(mCurrSubject, indexTheme);
    }
}
