/*
 * Built through newInstance, which puts the package name and lock flag in the fragment arguments
 * so they outlive recreation. The listener is a plain field set by the caller; when the fragment
 * is recreated through its no-argument constructor it starts null, and then each button only
 * closes the dialog. Lock and unlock closes the dialog itself, while open leaves closing to the
 * listener.
 */
package com.talvelor.applock.locker.ui.custom;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talvelor.applock.locker.R;

/**
 * Actions for one app of the list: lock or unlock it, or open it.
 */
public class ClickAppActionDialog extends DialogFragment {
    private static final String ARG_PACKAGE_NAME = "ARG_PACKAGE_NAME";
    private static final String ARG_IS_NEED_LOCK = "ARG_IS_NEED_LOCK";

    private ItfClickAppListener mListener;

    /**
     * isNeedLock true labels the button "unlock", false labels it "lock"; the flag changes only
     * the label, and the callback is the same for both.
     */
    public static ClickAppActionDialog newInstance(String packageName, boolean isNeedLock) {
        ClickAppActionDialog dialog = new ClickAppActionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PACKAGE_NAME, packageName);
        args.putBoolean(ARG_IS_NEED_LOCK, isNeedLock);
        dialog.setArguments(args);
        return dialog;
    }

    public void setItfClickAppListener(ItfClickAppListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_click_app_action, container, false);
        final String packageName = getArguments().getString(ARG_PACKAGE_NAME);
        boolean isNeedLock = getArguments().getBoolean(ARG_IS_NEED_LOCK);

        TextView tvName = view.findViewById(R.id.tv_app_name);
        ImageView imvIcon = view.findViewById(R.id.imv_app_icon);
        // The package name is shown first as a fallback: if the package is not installed, the
        // lookup throws, the name stays as the title and the icon keeps the layout's default.
        tvName.setText(packageName);
        PackageManager pm = inflater.getContext().getPackageManager();
        try {
            tvName.setText(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
            imvIcon.setImageDrawable(pm.getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Button btnLockUnlock = view.findViewById(R.id.btn_lock_unlock);
        btnLockUnlock.setText(isNeedLock ? R.string.action_unlock_app : R.string.action_lock_app);
        btnLockUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the package name taken from the arguments, then closes whether or not a
                // listener was set.
                if (mListener != null) {
                    mListener.onLockUnlockApp(packageName);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.btn_open_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener closes the dialog once the app is opened.
                if (mListener != null) {
                    mListener.openThisApp(packageName);
                } else {
                    dismiss();
                }
            }
        });
        return view;
    }

    /**
     * Both callbacks get the package name the dialog was created with.
     */
    public interface ItfClickAppListener {
        void onLockUnlockApp(String pckName);

        void openThisApp(String pckName);
    }
}
