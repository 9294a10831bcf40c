package com.talvelor.applock.locker.ui.change_theme;

import android.os.Bundle;
import android.widget.TextView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.themes.custom.SetPasswordView;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;
import com.themes.object.ThemeSubject;
import com.themes.utils.ThemeUtils;

/**
 * Sets a new password, entered twice, in the theme "INDEX_THEME" of "THEME_SUBJECT" (without a
 * subject: the selected theme, as forgot password leaves it), which then becomes current. With
 * "EXTRA_SETUP_SECONDARY_PASSWORD" it sets the secondary password instead. RESULT_OK once set;
 * back leaves RESULT_CANCELED and nothing changed.
 */
public class ChangePassThemeActivity extends BaseActivity implements SetPasswordView.OnPasswordSetListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitleRes());

        BaseTheme theme = getThemeToSet();
        ThemeUtils.setThemeBackground(findViewById(R.id.view_root), theme);

        SetPasswordView setPasswordView = findViewById(R.id.view_set_password);
        setPasswordView.setTheme(theme, getIntent().hasExtra("EXTRA_SETUP_SECONDARY_PASSWORD"));
        setPasswordView.setOnPasswordSetListener(this);
    }

    protected int getTitleRes() {
        return R.string.title_change_pass_theme;
    }

    protected BaseTheme getThemeToSet() {
        ThemeSubject subject = (ThemeSubject) getIntent().getSerializableExtra("THEME_SUBJECT");
        return subject != null
                ? ThemeHelper.getInstance(this).getThemeInSubject(subject, getIntent().getIntExtra("INDEX_THEME", 0))
                : ThemeHelper.getInstance(this).getSelectedTheme(this);
    }

    @Override
    public void onPasswordSet(String password) {
        setResult(RESULT_OK);
        finish();
    }
}
