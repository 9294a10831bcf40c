package com.talvelor.applock.locker.ui.diysetup;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.change_theme.ChangePassThemeActivity;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;

/**
 * Sets the password, entered twice, for the DIY theme "INDEX_THEME" (default: the one last picked
 * in the store) in the current lock type; the DIY theme then becomes current. The rest is as in
 * ChangePassThemeActivity ("EXTRA_SETUP_SECONDARY_PASSWORD", RESULT_OK once set).
 */
public class DiySetupActivity extends ChangePassThemeActivity {

    @Override
    protected int getTitleRes() {
        return R.string.title_diy_setup;
    }

    @Override
    protected BaseTheme getThemeToSet() {
        int index = getIntent().getIntExtra("INDEX_THEME", getThemeModules().getIndexDiyThemeSelect(this));
        return ThemeHelper.getInstance(this).getListThemes(getThemeModules().getCurrentTypeTheme(this)).get(index);
    }
}
