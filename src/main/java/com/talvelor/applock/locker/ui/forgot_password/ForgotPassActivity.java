/*
 * The presenter does the work: it is attached and handed the launching intent in onCreate and
 * detached in onDestroy, and it answers through the view methods, asking for a mail or opening one
 * of three password screens. All three screens use one request code, so RESULT_OK from any of them
 * closes this screen, while a cancelled one leaves the user here to try again.
 */
package com.talvelor.applock.locker.ui.forgot_password;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.ui.base.BaseActivity;
import com.talvelor.applock.locker.ui.change_theme.ChangePassThemeActivity;
import com.talvelor.applock.locker.ui.custom.ChangeSecurityMailDialog;
import com.talvelor.applock.locker.ui.diysetup.DiySetupActivity;
import com.talvelor.applock.locker.ui.forgot_password.presenter.ForgotPassPresenter;
import com.talvelor.applock.locker.ui.forgot_password.view.ForgotPassMvpView;

/**
 * Sends a code to the restore e-mail; the right code opens the screen that sets a new password in
 * the current theme. This screen closes once the new password is set.
 */
public class ForgotPassActivity extends BaseActivity implements ForgotPassMvpView {
    /**
     * Shared by the DIY, primary and secondary password screens; onActivityResult does not tell
     * them apart.
     */
    private static final int RQ_RESET_PASSWORD = 14123;

    private ForgotPassPresenter mPresenter;
    private EditText edtVerifyCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pass);

        mPresenter = new ForgotPassPresenter();
        mPresenter.attachView(this);
        // The intent is handed over before the buttons are wired, so the presenter has it before
        // any click.
        mPresenter.setIntent(getIntent());

        edtVerifyCode = findViewById(R.id.edt_verify_code);
        findViewById(R.id.btn_send_code).setOnClickListener(v -> mPresenter.sendVerifyCode());
        // The typed code is trimmed before the presenter compares it.
        findViewById(R.id.btn_confirm_code).setOnClickListener(v ->
                mPresenter.onClickResetPassword(edtVerifyCode.getText().toString().trim()));
    }

    @Override
    public void onDestroy() {
        // Detached before super so the presenter drops its reference to this activity.
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void inputYourMail() {
        ChangeSecurityMailDialog.show(this);
    }

    @Override
    public void gotoDiySetupActivity() {
        Intent intent = new Intent(this, DiySetupActivity.class);
        // Passes the current theme's index, overriding the DIY screen's default of the theme last
        // picked in the store.
        intent.putExtra("INDEX_THEME", getThemeModules().getCurrentThemeIndex(this));
        startActivityForResult(intent, RQ_RESET_PASSWORD);
    }

    /**
     * Without a subject the change screen uses the selected theme, which the presenter has just
     * set to the current one.
     */
    @Override
    public void processToResetPass() {
        startActivityForResult(new Intent(this, ChangePassThemeActivity.class), RQ_RESET_PASSWORD);
    }

    @Override
    public void processToReset2ndPassword() {
        Intent intent = new Intent(this, ChangePassThemeActivity.class);
        intent.putExtra("EXTRA_SETUP_SECONDARY_PASSWORD", true);
        // Only the extra's presence counts, since the change screen tests it with hasExtra.
        startActivityForResult(intent, RQ_RESET_PASSWORD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED from back, keeps this screen open.
        if (requestCode == RQ_RESET_PASSWORD && resultCode == RESULT_OK) {
            finish();
        }
    }
}
