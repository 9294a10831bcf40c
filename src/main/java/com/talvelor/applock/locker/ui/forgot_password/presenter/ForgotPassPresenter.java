/*
 * Drives the forgot-password screen. It creates a six-character hex verification code, stores it
 * through ForgotPassModel, and asks the server API to email it to the restore address. Later it
 * compares the code the user types with the stored one. On a match, an intent carrying the
 * secondary-password extra routes to the secondary reset; otherwise the current theme is
 * re-applied and its style picks DIY setup or the normal reset. setIntent must be called before a
 * code is checked, because the match path reads mIntent.
 */
package com.talvelor.applock.locker.ui.forgot_password.presenter;

import android.content.Intent;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.data.model.ErrorObj;
import com.talvelor.applock.locker.data.network.ApiHelper;
import com.talvelor.applock.locker.data.network.core.ApiListener;
import com.talvelor.applock.locker.data.network.response.ResponseForgotPass;
import com.talvelor.applock.locker.ui.base.BasePresenter;
import com.talvelor.applock.locker.ui.forgot_password.model.ForgotPassModel;
import com.talvelor.applock.locker.ui.forgot_password.view.ForgotPassMvpView;
import com.talvelor.applock.locker.utils.AppLogger;
import com.talvelor.applock.locker.utils.NetworkUtil;
import com.talvelor.applock.locker.utils.ToastUtils;
import com.talvelor.applock.locker.utils.Utils;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;

import java.security.SecureRandom;

public class ForgotPassPresenter extends BasePresenter<ForgotPassMvpView> {
    /**
     * Six hex characters give 16^6 = 16,777,216 possible codes.
     */
    private static final int VERIFY_CODE_LENGTH = 6;

    private Intent mIntent;

    private String getRandomCode() {
        SecureRandom random = new SecureRandom();
        StringBuilder hexCode = new StringBuilder();
        for (int i = 0; i < VERIFY_CODE_LENGTH; i++) {
            // nextInt(16) yields 0 to 15, which toHexString renders as one lowercase character
            // from 0-9 or a-f, so every code has exactly six characters, such as 3a0f9c.
            hexCode.append(Integer.toHexString(random.nextInt(16)));
        }

        return hexCode.toString();
    }

    public void setIntent(Intent mIntent) {
        this.mIntent = mIntent;
    }

    private void processToSetupPassword() {
        BaseTheme selectedTheme = ThemeHelper.getInstance(getMvpView().getContext())
                .getCurrentTheme(getMvpView().getContext());
        ThemeHelper.getInstance(getMvpView().getContext()).setSelectedTheme(getMvpView().getContext(), selectedTheme);
        // Style value 2 routes to the DIY setup screen; every other style goes to the standard
        // reset.
        if (selectedTheme.getStyle() == 2) {
            getMvpView().gotoDiySetupActivity();
        } else {
            getMvpView().processToResetPass();
        }
    }

    private void resetPassword() {
        // Only the presence of the extra matters, not its value; mIntent must already be set, or
        // this throws NullPointerException.
        if (mIntent.hasExtra("EXTRA_FORGOT_SECONDARY_PASSWORD")) {
            getMvpView().processToReset2ndPassword();
        } else {
            processToSetupPassword();
        }
    }

    public void forgotPassViaApi(String email, String verifyCode) {

        Utils.showProgress(getMvpView().getContext(), getString(R.string.status_please_waiting));
        ApiHelper.getInstance().forgotPassword("com.talvelor.locker.applock", email, verifyCode,
                new ApiListener<ResponseForgotPass>() {
                    @Override
                    public void onSuccess(ResponseForgotPass responseForgotPass, String... extra) {
                        AppLogger.d("onClickResetPassword %s", responseForgotPass.getResponseCode());
                        Utils.dismissProgress();
                        // Response code 000 is the only success value; any other code shows the
                        // retry message.
                        ToastUtils.show("000".equals(responseForgotPass.getResponseCode())
                                ? R.string.reset_pass_confirm_sent_email
                                : R.string.please_try_again);

                    }

                    @Override
                    public void onFailure(ErrorObj errorObj) {
                        AppLogger.d("onClickSendVerifyCode %s", errorObj.getErrorMsg());
                        Utils.dismissProgress();
                        ToastUtils.show(R.string.please_try_again);
                    }
                });
    }

    public void onClickResetPassword(String inputCode) {
        // The comparison below is case-insensitive, so input typed as 3A0F9C matches the stored
        // 3a0f9c.
        String verifyCode = ForgotPassModel.getVerifyCode();
        // an expired or missing code is stored as empty and must never match
        if (inputCode != null && verifyCode != null && !verifyCode.isEmpty() && inputCode.equalsIgnoreCase(verifyCode)) {
            resetPassword();
        } else {
            ToastUtils.show(R.string.reset_code_not_correct);
        }
    }

    public void sendVerifyCode() {
        // Both connectivity checks must pass; if either fails, no code is generated or stored.
        if (!NetworkUtil.isConnectInternet(getMvpView().getContext())
                || !NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(R.string.msg_please_check_internet_connect);
            return;
        }

        String email = getThemeModules().getRestoreEmail(getMvpView().getContext());
        // With no restore address, the view asks the user to enter one and nothing is saved.
        if (email == null || email.equals("")) {
            getMvpView().inputYourMail();
            return;
        }

        if (email != null && !email.equals("")) {
            String verifyCode = getRandomCode();
            // The code is saved locally before the API call. Its thirty-minute window starts now,
            // and it replaces any earlier code even if the email request later fails.
            ForgotPassModel.saveVerifyCode(verifyCode);
            forgotPassViaApi(email, verifyCode);
        } else {
            ToastUtils.show(R.string.there_is_no_security_mail);
        }
    }
}
