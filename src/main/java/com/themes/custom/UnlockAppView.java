/*
 * Shows the lock screen for the theme that is current when the view is built, and turns its input
 * into outcomes for a CheckAuthUnlockListener. A completed pattern or passcode is checked against
 * the stored password, a fingerprint match is reported separately, and the forgot-password link is
 * forwarded. startAuthIfEnableFinger and stopAuthIfEnableFinger pair up around listening, with
 * mFingerPrintAuthHelper set while listening runs. The host supplies the gift, selfie and ad
 * handlers.
 */
package com.themes.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.talvelor.applock.locker.R;
import com.themes.ThemeModules;
import com.themes.data.entity.BaseTheme;
import com.themes.data.theme.ThemeHelper;
import com.themes.utils.FingerPrintStatus;
import com.themes.utils.ThemeAndroidUtils;
import com.themes.utils.ThemeUtils;

/**
 * The lock view, in the current theme: the pattern input or the passcode pad, checked against the
 * app password, plus fingerprint auth, "Forgot password?", the app icon and the gift button.
 * Works inside an Activity and in an overlay window created from a Service.
 */
public class UnlockAppView extends FrameLayout implements PasswordInputView.OnInputListener {

    public interface InflaterAdsListener {
        void inflateBannerAds(FrameLayout container);

        void inflateBannerAds(AdView adView, FrameLayout container);
    }

    public interface OnGiftClickListener {
        void onGiftClick();
    }

    public interface OnSelfieCaptureRequest {
        void onCaptureRequest();
    }

    private final ImageView imvIconAppLocked;
    private final TextView tvFingerprintHint;
    private final TextView btnGift;
    private final TextView tvBelowGift;
    private final FrameLayout frAds;
    private final PasswordInputView mPasswordInput;

    /**
     * Gets every unlock outcome; each call site checks it for null, so until it is set, input and
     * fingerprint success are dropped.
     */
    private CheckAuthUnlockListener mListener;
    private OnGiftClickListener mGiftClickListener;
    private OnSelfieCaptureRequest mSelfieCaptureRequest;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    public UnlockAppView(Context context) {
        this(context, null);
    }

    public UnlockAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_unlock_app, this);
        imvIconAppLocked = findViewById(R.id.imv_icon_app_locked);
        tvFingerprintHint = findViewById(R.id.tv_fingerprint_hint);
        btnGift = findViewById(R.id.btn_gift);
        tvBelowGift = findViewById(R.id.tv_below_gift);
        frAds = findViewById(R.id.fr_unlock_ads);
        mPasswordInput = findViewById(R.id.password_input);
        mPasswordInput.setOnInputListener(this);

        // Forgot-password taps do nothing until a CheckAuthUnlockListener is set.
        findViewById(R.id.tv_forgot_password).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.forgotPassword();
            }
        });
        btnGift.setOnClickListener(v -> {
            if (mGiftClickListener != null) {
                mGiftClickListener.onGiftClick();
            }
        });

        // The theme is read once here, so a theme applied later shows only in a newly built view;
        // the input type set here is also the type the password is later checked under.
        BaseTheme theme = ThemeHelper.getInstance(context).getCurrentTheme(context);
        ThemeUtils.setThemeBackground(findViewById(R.id.layout_unlock_root), theme);
        mPasswordInput.setType(theme.getType());
        TextView tvTitle = findViewById(R.id.tv_unlock_title);
        tvTitle.setText(theme.getType() == BaseTheme.TYPE_PATTERN ? R.string.unlock_draw_pattern : R.string.unlock_enter_passcode);
    }

    @Override
    public void onInputComplete(String password) {
        if (mListener == null) return;
        if (ThemeModules.getInstance().isPasswordCorrect(getContext(), mPasswordInput.getType(), password)) {
            mListener.onPasswordConfirmed(password);
        } else {
            // A wrong entry passes null to the listener, and this view shows no message of its
            // own.
            mListener.onPasswordNotCorrect(null);
        }
    }

    public void setOnPasswordCheckListener(CheckAuthUnlockListener listener) {
        mListener = listener;
    }

    public void setIconAppLocked(Drawable drawable) {
        imvIconAppLocked.setImageDrawable(drawable);
    }

    public ImageView getIconAppLocked() {
        return imvIconAppLocked;
    }

    /**
     * The host is handed the view's ad container at once.
     */
    public void setInflaterAdsListener(InflaterAdsListener listener) {
        // The listener isn't kept and only the one-argument overload is called, so the host fills
        // frAds at this moment.
        listener.inflateBannerAds(frAds);
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        mGiftClickListener = listener;
    }

    public void setVisibilityPromotionAdsBtn(int visibility) {
        btnGift.setVisibility(visibility);
    }

    public TextView getTextViewBelowGift() {
        return tvBelowGift;
    }

    public void setOnSelfieCaptureRequest(OnSelfieCaptureRequest request) {
        mSelfieCaptureRequest = request;
    }

    /**
     * Asks the host's handler for an intruder photo.
     */
    public void captureSelfie() {
        if (mSelfieCaptureRequest != null) {
            // Without a handler set, the request is dropped.
            mSelfieCaptureRequest.onCaptureRequest();
        }
    }

    // region fingerprint

    /**
     * Listens for a fingerprint while the sensor is ready and fingerprint unlock is enabled; a
     * second call while listening does nothing.
     */
    public void startAuthIfEnableFinger() {
        // A non-null helper means listening is already running. The sensor must be READY_FOR_USE
        // and the fingerprint setting enabled before the hint shows and listening starts.
        if (mFingerPrintAuthHelper != null
                || ThemeAndroidUtils.myFingerPrintStatus(getContext()) != FingerPrintStatus.READY_FOR_USE
                || !ThemeModules.getInstance().isEnableUseFingerPrint(getContext())) {
            return;
        }
        tvFingerprintHint.setText(R.string.unlock_fingerprint_hint);
        tvFingerprintHint.setVisibility(VISIBLE);
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), mFingerPrintAuthCallback);
        mFingerPrintAuthHelper.startAuth();
    }

    public void stopAuthIfEnableFinger() {
        if (mFingerPrintAuthHelper != null) {
            mFingerPrintAuthHelper.stopAuth();
            // Cleared so a later startAuthIfEnableFinger can listen again; the hint is hidden even
            // when nothing was listening.
            mFingerPrintAuthHelper = null;
        }
        tvFingerprintHint.setVisibility(GONE);
    }

    /**
     * Every outcome except a failed attempt ends listening and hides the hint.
     */
    private final FingerPrintAuthCallback mFingerPrintAuthCallback = new FingerPrintAuthCallback() {
        @Override
        public void onNoFingerPrintHardwareFound() {
            stopAuthIfEnableFinger();
        }

        @Override
        public void onNoFingerPrintRegistered() {
            stopAuthIfEnableFinger();
        }

        @Override
        public void onBelowMarshmallow() {
            stopAuthIfEnableFinger();
        }

        @Override
        public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
            // Listening stops before the listener is told, so the helper is already cleared when
            // the host reacts.
            stopAuthIfEnableFinger();
            if (mListener != null) {
                mListener.onAuthenSuccess();
            }
        }

        @Override
        public void onAuthFailed(int errorCode, String errorMessage) {
            // A failed attempt shows the library's message in the hint and leaves listening
            // running for another try.
            tvFingerprintHint.setText(errorMessage);
        }
    };

    // endregion
}
