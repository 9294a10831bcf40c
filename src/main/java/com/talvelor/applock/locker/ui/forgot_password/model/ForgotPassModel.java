/*
 * Stores a verification code and the time it was saved through the data manager. It returns the
 * code only while it is under thirty minutes old. An older code is overwritten with an empty
 * string.
 */
package com.talvelor.applock.locker.ui.forgot_password.model;

import com.talvelor.applock.locker.data.ApplicationModules;
import com.talvelor.applock.locker.utils.TimeSpan;

public class ForgotPassModel {

    public static String getVerifyCode() {
        long timeSave = ApplicationModules.getInstant().getDataManager().getLong("TIME_SAVE_VERIFY_CODE");
        if (timeSave > 0) {
            // the saved code expires after 30 minutes
            if (System.currentTimeMillis() - timeSave > TimeSpan.fromMinutes(30)) {
                // Saving the empty code also stamps the current time. Later reads return the empty
                // string until a new code is saved, and the presenter treats empty as no code.
                saveVerifyCode("");
            }
        }
        return ApplicationModules.getInstant().getDataManager().getString("VERIFY_CODE");
    }

    public static void saveVerifyCode(String code) {
        ApplicationModules.getInstant().getDataManager().saveLong("TIME_SAVE_VERIFY_CODE", System.currentTimeMillis());
        ApplicationModules.getInstant().getDataManager().saveString("VERIFY_CODE", code);
    }
}
