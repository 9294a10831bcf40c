package com.talvelor.applock.locker.data.network.response;

/**
 * The e-mail API's answer; response code "000" (Configs.ERROR_CODE_SUCCESS) means the mail was
 * sent.
 */
public class ResponseForgotPass {
    private final String responseCode;

    public ResponseForgotPass(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
