/*
 * Callbacks the forgot-password presenter uses to route the screen to email entry, DIY setup or
 * password reset.
 */
package com.talvelor.applock.locker.ui.forgot_password.view;

import com.talvelor.applock.locker.ui.base.BaseMvpView;

public interface ForgotPassMvpView extends BaseMvpView {
    void inputYourMail();

    void gotoDiySetupActivity();

    void processToResetPass();

    void processToReset2ndPassword();
}
