package com.talvelor.applock.locker.ui.diysetup;

import android.os.Bundle;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.themes.custom.SetPasswordView;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;
import com.themes.utils.ThemeUtils;

import java.util.ArrayList;

/**
 * Sets the password, entered twice, for the DIY theme "INDEX_THEME" (default: the one last picked
 * in the store) in the current lock type; the DIY theme then becomes current. With
 * "EXTRA_SETUP_SECONDARY_PASSWORD" it sets the secondary password instead. RESULT_OK once set.
 */
public class DiySetupActivity extends BaseActivity implements SetPasswordView.OnPasswordSetListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_setup);

        int index = getIntent().getIntExtra("INDEX_THEME", getThemeModules().getIndexDiyThemeSelect(this));
        ArrayList<BaseTheme> diyThemes = ThemeHelper.getInstance(this).getListThemes(getThemeModules().getCurrentTypeTheme(this));
        BaseTheme theme = diyThemes.get(index >= 0 && index < diyThemes.size() ? index : 0);
        ThemeUtils.setThemeBackground(findViewById(R.id.view_root), theme);

        SetPasswordView setPasswordView = findViewById(R.id.view_set_password);
        setPasswordView.setTheme(theme, getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD"));
        setPasswordView.setOnPasswordSetListener(this);
    }

    @Override
    public void onPasswordSet(String password) {
        setResult(RESULT_OK);
        finish();
    }
}
