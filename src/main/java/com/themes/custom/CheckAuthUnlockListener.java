package com.themes.custom;

/**
 * What {@link UnlockAppView} reports to its host.
 */
public interface CheckAuthUnlockListener {
    /**
     * The entered pattern or passcode matches the app password.
     */
    void onPasswordConfirmed(String password);

    /**
     * A wrong entry; the message may be null (the host shows its own).
     */
    void onPasswordNotCorrect(String errorMessage);

    /**
     * A recognised fingerprint.
     */
    void onAuthenSuccess();

    /**
     * The "Forgot password?" control was tapped.
     */
    void forgotPassword();

    void onBackToPrevious();
}
