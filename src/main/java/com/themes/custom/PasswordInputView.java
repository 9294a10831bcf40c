/*
 * Shows either the pattern view or the digit pad, collects one entry and hands it to a single
 * listener. Digits build up in mPasscode, and the dots line mirrors its length. The pattern view
 * reports all its cells in one call. setType selects the visible input and clears any partial
 * entry.
 */
package com.themes.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.utils.Constants;
import com.themes.data.entity.BaseTheme;

import java.util.List;

/**
 * The pattern input (type 0) or the passcode pad (type 1). It reports each complete entry: a
 * pattern as its cell indexes ("03678"), a passcode once it has Constants.LIMIT_PASSCODE_LENGTH
 * digits. The input is cleared before the report.
 */
public class PasswordInputView extends FrameLayout {
    /**
     * A button's index in this array is the digit it enters, so btn_num_3 at index 3 appends 3.
     */
    private static final int[] DIGIT_BUTTON_IDS = {R.id.btn_num_0, R.id.btn_num_1, R.id.btn_num_2,
            R.id.btn_num_3, R.id.btn_num_4, R.id.btn_num_5, R.id.btn_num_6, R.id.btn_num_7,
            R.id.btn_num_8, R.id.btn_num_9};

    public interface OnInputListener {
        void onInputComplete(String password);
    }

    /**
     * Holds the digits typed so far and is never longer than LIMIT_PASSCODE_LENGTH.
     */
    private final StringBuilder mPasscode = new StringBuilder();
    /**
     * The constructor applies this starting value through setType, so the visible views match it.
     */
    private int mType = BaseTheme.TYPE_PASSCODE;
    private OnInputListener mListener;
    private PatternView mPatternView;
    private View mPasscodePad;
    private TextView tvPasscodeDots;

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_password_input, this);
        mPatternView = findViewById(R.id.pattern_view);
        mPasscodePad = findViewById(R.id.layout_passcode_pad);
        tvPasscodeDots = findViewById(R.id.tv_passcode_dots);

        for (int digit = 0; digit < DIGIT_BUTTON_IDS.length; digit++) {
            // The digit is copied to a final local so each lambda keeps its own value.
            final int value = digit;
            findViewById(DIGIT_BUTTON_IDS[digit]).setOnClickListener(v -> onDigit(value));
        }
        findViewById(R.id.btn_num_delete).setOnClickListener(v -> {
            // Delete on an empty entry does nothing.
            if (mPasscode.length() > 0) {
                mPasscode.deleteCharAt(mPasscode.length() - 1);
                updateDots();
            }
        });
        mPatternView.setOnPatternListener(this::onPattern);
        setType(mType);
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    /**
     * 0 shows the pattern input, 1 the passcode pad.
     */
    public void setType(int type) {
        mType = type;
        boolean isPattern = type == BaseTheme.TYPE_PATTERN;
        mPatternView.setVisibility(isPattern ? VISIBLE : GONE);
        mPasscodePad.setVisibility(isPattern ? GONE : VISIBLE);
        tvPasscodeDots.setVisibility(isPattern ? GONE : VISIBLE);
        // Switching type drops any partial entry of either kind.
        reset();
    }

    public int getType() {
        return mType;
    }

    public void reset() {
        mPasscode.setLength(0);
        updateDots();
        mPatternView.clearPattern();
    }

    private void onDigit(int digit) {
        // Taps beyond the limit are ignored.
        if (mPasscode.length() >= Constants.LIMIT_PASSCODE_LENGTH) return;
        mPasscode.append(digit);
        updateDots();
        if (mPasscode.length() == Constants.LIMIT_PASSCODE_LENGTH) {
            String passcode = mPasscode.toString();
            // The entry is read before reset clears the builder, and the view is cleared before
            // the listener runs, so the listener may call setType or reset without losing the
            // reported value. With a limit of 4, taps on 1, 2, 3 and 4 report "1234" and leave the
            // dots hollow.
            reset();
            report(passcode);
        }
    }

    private void onPattern(List<Integer> cells) {
        StringBuilder pattern = new StringBuilder();
        for (Integer cell : cells) {
            // Cell numbers are joined without separators, so cells 0, 3, 6, 7 and 8 give "03678".
            pattern.append(cell);
        }
        reset();
        report(pattern.toString());
    }

    private void report(String password) {
        // Without a listener, the entry is dropped after the input has been cleared.
        if (mListener != null) {
            mListener.onInputComplete(password);
        }
    }

    private void updateDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < Constants.LIMIT_PASSCODE_LENGTH; i++) {
            // Typed digits show as filled dots and the rest as hollow dots, separated by spaces.
            // With a limit of 4 and 2 digits typed, the line reads two filled dots and then two
            // hollow ones.
            dots.append(i < mPasscode.length() ? "\u25CF" : "\u25CB");
            if (i < Constants.LIMIT_PASSCODE_LENGTH - 1) dots.append(' ');
        }
        tvPasscodeDots.setText(dots);
    }
}
