package com.talvelor.applock.locker.ui.setup;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.unlock_app.StartupActivity;
import com.talvelor.applock.locker.utils.AppUtils;
import com.talvelor.applock.locker.utils.FlavorHelper;
import com.themes.custom.SetPasswordView;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;

/**
 * First run: the app password is set, entered twice, in the default theme. Then setup is finished
 * and the startup screen goes on to the main screen.
 */
public class SetupActivity extends BaseActivity implements SetPasswordView.OnPasswordSetListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_setup);
        findViewById(R.id.view_root).setBackgroundResource(FlavorHelper.getFirstSetupImageBackground());

        BaseTheme theme = ThemeHelper.getInstance(this).getDefaultTheme(FlavorHelper.indexThemeDefault());
        SetPasswordView setPasswordView = findViewById(R.id.view_set_password);
        setPasswordView.setTheme(theme, false);
        setPasswordView.setOnPasswordSetListener(this);
    }

    @Override
    public void onPasswordSet(String password) {
        // The password and the theme are saved by the view; the user who just set it is in.
        unLockApp();
        AppUtils.setIsAppSetupFinished(true);
        // Intruder selfies need the camera, asked for once here. The startup screen then asks for
        // the overlay permission or starts the lock service, as on every launch, and opens the
        // main screen for the user just unlocked.
        if (ApplicationModules.getInstant().getCheckPermissions().checkAccessCameraPermission(this)) {
            startActivityAndFinish(StartupActivity.class);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startActivityAndFinish(StartupActivity.class);
    }
}
