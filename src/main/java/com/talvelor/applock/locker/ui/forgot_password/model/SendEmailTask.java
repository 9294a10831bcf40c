/*
 * Sends a reset-password email carrying a verification code on a background thread, with a
 * non-cancelable progress dialog shown while it runs. The caller passes the recipient address and
 * the code as the first two execute parameters. doInBackground builds the subject and body from
 * string resources and stores the sender's result string, or the exception message, in a field.
 * onPostExecute reads that field on the UI thread to choose the toast.
 */
package com.talvelor.applock.locker.ui.forgot_password.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.talvelor.applock.locker.R;
import com.talvelor.applock.locker.utils.ToastUtils;

public class SendEmailTask extends AsyncTask {

    private static final String EMAIL_BODY_TOH_COMPANY = ".\nSample Apps Ltd.";

    private final Context mContext;

    private ProgressDialog mStatusDialog;

    private String mSendMailResult;

    public SendEmailTask(Context context) {
        mContext = context;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // params[0] must be the recipient and params[1] the code; fewer than two arguments throws
        // here, before the try block is reached.
        String sendEmail = params[0].toString();
        String verifyCode = params[1].toString();
        EMailSender sender = new EMailSender("", "YOUR_EMAIL_PASSWORD");
        try {
            mSendMailResult = sender.sendMail(mContext.getResources().getString(R.string.reset_pass_email_subject),
                    mContext.getResources().getString(R.string.reset_pass_email_body1)
                            + " "
                            + verifyCode
                            + EMAIL_BODY_TOH_COMPANY,
                    "", sendEmail);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is reported by storing the exception's message, which onPostExecute shows
            // as a toast; that message can be null.
            mSendMailResult = e.getMessage();
        }
        return null;
    }

    @Override
    public void onPostExecute(Object o) {
        super.onPostExecute(o);
        // mStatusDialog is created in onPreExecute, which AsyncTask runs before the background
        // work, so it is non-null here.
        mStatusDialog.dismiss();
        // Only the exact string SEND_MAIL_SUCCESS counts as success; any other result text is
        // shown to the user verbatim.
        if ("SEND_MAIL_SUCCESS".equals(mSendMailResult)) {
            ToastUtils.show(R.string.reset_pass_confirm_sent_email);
        } else {
            ToastUtils.show(mSendMailResult);
        }
    }

    @Override
    public void onPreExecute() {
        mStatusDialog = new ProgressDialog(mContext);
        mStatusDialog.setMessage(mContext.getResources().getString(R.string.sending_email));
        mStatusDialog.setIndeterminate(false);
        mStatusDialog.setCancelable(false);
        mStatusDialog.show();
    }
}
