package com.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvelor.applock.locker.R;
import com.themes.ThemeModules;
import com.themes.data.entity.BaseTheme;

/**
 * Sets a password in a theme: the pattern or passcode is entered twice. A mismatch says so and
 * starts over; a match saves it (the app password with the theme made current, or the secondary
 * password) and is then reported. Shared by the setup, change-theme and DIY screens.
 */
public class SetPasswordView extends FrameLayout implements PasswordInputView.OnInputListener {
    private static final int MIN_PATTERN_CELLS = 4;

    public interface OnPasswordSetListener {
        void onPasswordSet(String password);
    }

    private final TextView tvMessage;
    private final PasswordInputView mPasswordInput;
    private BaseTheme mTheme;
    private boolean mIsSecondaryPassword;
    private String mFirstEntry;
    private OnPasswordSetListener mListener;

    public SetPasswordView(Context context) {
        this(context, null);
    }

    public SetPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_set_password, this);
        tvMessage = findViewById(R.id.tv_set_password_message);
        mPasswordInput = findViewById(R.id.password_input);
        mPasswordInput.setOnInputListener(this);
    }

    public void setOnPasswordSetListener(OnPasswordSetListener listener) {
        mListener = listener;
    }

    /**
     * The theme whose lock type is asked for and which becomes current once the password is set.
     */
    public void setTheme(BaseTheme theme, boolean isSecondaryPassword) {
        mTheme = theme;
        mIsSecondaryPassword = isSecondaryPassword;
        mFirstEntry = null;
        mPasswordInput.setType(theme.getType());
        tvMessage.setText(isPattern() ? R.string.set_password_draw_pattern : R.string.set_password_enter_passcode);
    }

    private boolean isPattern() {
        return mTheme.getType() == BaseTheme.TYPE_PATTERN;
    }

    @Override
    public void onInputComplete(String password) {
        if (mFirstEntry == null) {
            if (isPattern() && password.length() < MIN_PATTERN_CELLS) {
                tvMessage.setText(R.string.set_password_pattern_too_short);
                return;
            }
            mFirstEntry = password;
            tvMessage.setText(isPattern() ? R.string.set_password_confirm_pattern : R.string.set_password_confirm_passcode);
        } else if (mFirstEntry.equals(password)) {
            if (mIsSecondaryPassword) {
                ThemeModules.getInstance().saveSecondaryPassword(getContext(), mTheme.getType(), password);
            } else {
                ThemeModules.getInstance().savePassword(getContext(), mTheme, password);
            }
            if (mListener != null) {
                mListener.onPasswordSet(password);
            }
        } else {
            mFirstEntry = null;
            tvMessage.setText(R.string.set_password_mismatch);
        }
    }
}
