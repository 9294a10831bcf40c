/*
 * Builds an AlertDialog around an inflated form whose own cancel and save buttons replace the
 * dialog's standard buttons, so a save click closes it only after the address passes the checks in
 * saveMail. Text is trimmed before checking, and the stored address is read and written through
 * ThemeModules. The host is told through an instanceof test, so a host without the listener gets
 * no call and the address is still saved.
 */
package com.talvelor.applock.locker.ui.custom;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talvelor.applock.locker.R;
import com.themes.ThemeModules;

/**
 * Asks for the restore (security) e-mail. An empty or malformed address is refused and the dialog
 * stays; a valid one is saved as the restore e-mail and reported to the host Activity when it
 * implements {@link ChangeSecurityMailListener}.
 */
public class ChangeSecurityMailDialog extends DialogFragment {
    public static final String TAG = "ChangeSecurityMailDialog";

    public interface ChangeSecurityMailListener {
        void changeMail(String newMail);
    }

    /**
     * Adds a new instance under TAG to the host's support fragment manager; nothing here checks
     * whether one is already showing.
     */
    public static void show(FragmentActivity activity) {
        new ChangeSecurityMailDialog().show(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_change_security_mail, null);
        EditText edtMail = view.findViewById(R.id.edt_security_mail);
        TextView tvError = view.findViewById(R.id.tv_security_mail_error);
        // The stored address is put into the field only on first creation, so it is not written
        // again over the field's text when the dialog is recreated.
        if (savedInstanceState == null) {
            edtMail.setText(ThemeModules.getInstance().getRestoreEmail(requireContext()));
        }
        view.findViewById(R.id.btn_cancel_security_mail).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_save_security_mail).setOnClickListener(v -> saveMail(edtMail.getText().toString().trim(), tvError));
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_security_mail)
                .setView(view)
                .create();
    }

    private void saveMail(String mail, TextView tvError) {
        // The empty test picks the message: "" shows the empty error, "abc" fails the pattern and
        // shows the invalid error; either way nothing is saved and the dialog stays open.
        if (mail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(mail).matches()) {
            tvError.setText(mail.isEmpty() ? R.string.error_security_mail_empty : R.string.error_security_mail_invalid);
            tvError.setVisibility(View.VISIBLE);
            return;
        }
        // Stored before the host is told, so a host that reads the restore e-mail in changeMail
        // already sees the new one.
        ThemeModules.getInstance().saveRestoreEmail(requireContext(), mail);
        if (getActivity() instanceof ChangeSecurityMailListener) {
            ((ChangeSecurityMailListener) getActivity()).changeMail(mail);
        }
        dismiss();
    }
}
