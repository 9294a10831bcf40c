/*
 * Sends the forgot-password request to the e-mail API and hands the outcome back to the caller.
 * forgotPassword builds a form-encoded body, posts it over HttpURLConnection on a new thread,
 * parses the JSON reply, and turns it into either a success or a failure Runnable. That Runnable
 * is then posted to the main looper, so the ApiListener always runs on the main thread. The
 * helpers failure and read are stateless, so the shared instance keeps no per-request data.
 */
package com.talvelor.applock.locker.data.network;

import android.os.Handler;
import android.os.Looper;

import com.talvelor.applock.locker.data.model.ErrorObj;
import com.talvelor.applock.locker.data.network.core.ApiListener;
import com.talvelor.applock.locker.data.network.response.ResponseForgotPass;
import com.talvelor.applock.locker.utils.Configs;
import com.talvelor.applock.locker.utils.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the e-mail API at Configs.BASE_URL. Requests run on a background thread; the result
 * reaches the listener on the main thread.
 */
public class ApiHelper {
    private static final String PATH_FORGOT_PASSWORD = "/api/forgot_password";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_CODE = "code";
    /**
     * Used for the connect timeout and the read timeout separately, so one call can wait up to
     * twice this long.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    private static ApiHelper sInstance;

    /**
     * Lazily created; synchronized so two threads calling this at the same moment cannot each
     * build an instance.
     */
    public static synchronized ApiHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ApiHelper();
        }
        return sInstance;
    }

    /**
     * Asks the API to mail verifyCode to email, as a form-encoded POST of app_id, email and code.
     * Any answer carrying a responseCode is a success to the listener, which checks the code.
     */
    public void forgotPassword(final String appId, final String email, final String verifyCode,
                               final ApiListener<ResponseForgotPass> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    String form = Constants.ApiKey.APP_ID + "=" + URLEncoder.encode(appId, "UTF-8")
                            + "&" + KEY_EMAIL + "=" + URLEncoder.encode(email, "UTF-8")
                            + "&" + KEY_CODE + "=" + URLEncoder.encode(verifyCode, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(Configs.BASE_URL + PATH_FORGOT_PASSWORD).openConnection();
                    final int status;
                    final String body;
                    try {
                        connection.setConnectTimeout(TIMEOUT_MILLIS);
                        connection.setReadTimeout(TIMEOUT_MILLIS);
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(form.getBytes("UTF-8"));
                        out.close();
                        status = connection.getResponseCode();
                        // A status of 400 or above has its body in the error stream, which may be
                        // null. read turns null into "", and new JSONObject("") then throws, which
                        // lands in the catch below as a failure.
                        body = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                    } finally {
                        // Runs whether or not the write or read threw, and only after the body has
                        // been fully read into a String.
                        connection.disconnect();
                    }
                    JSONObject json = new JSONObject(body);
                    if (json.has("responseCode")) {
                        final ResponseForgotPass response = new ResponseForgotPass(json.getString("responseCode"));
                        result = new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response);
                            }
                        };
                    } else {
                        // A reply without responseCode fails even with a 2xx status. The message
                        // keeps the status and raw body for logging.
                        result = failure(listener, new ErrorObj("HTTP " + status + " without a responseCode: " + body));
                    }
                } catch (Throwable e) {
                    // Catches Throwable, not just IOException, so JSON, encoding and runtime
                    // errors all reach the listener instead of killing this thread. String.valueOf
                    // guards against a null message.
                    result = failure(listener, new ErrorObj(String.valueOf(e.getMessage())));
                }
                try {
                    new Handler(Looper.getMainLooper()).post(result);
                } catch (Throwable ignored) {
                    // nothing may escape this thread: the app's crash handler would end the process
                }
            }
        }).start();
    }

    /**
     * Wraps onFailure in a Runnable so failures are posted to the main thread exactly like
     * successes.
     */
    private static Runnable failure(final ApiListener<?> listener, final ErrorObj errorObj) {
        return new Runnable() {
            @Override
            public void run() {
                listener.onFailure(errorObj);
            }
        };
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Bytes are gathered first and decoded once at the end, so a multi-byte UTF-8 character
        // split across two 4096-byte reads still decodes correctly.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
