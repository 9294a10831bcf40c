package com.talvelor.applock.locker.data.model;

/**
 * Why an API call failed: a message saying what went wrong.
 */
public class ErrorObj {
    private final String errorMsg;

    public ErrorObj(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
