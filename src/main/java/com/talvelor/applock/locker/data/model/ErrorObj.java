package com.talvelor.applock.locker.data.model;

/**
 * Why an API call failed: the HTTP status, or AppConstants.API_STATUS_CODE_LOCAL_ERROR when no
 * answer came, and a message.
 */
public class ErrorObj {
    private final int errorCode;
    private final String errorMsg;

    public ErrorObj(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
