/*
 * Stand-in for Fast Android Networking (not served): a real HTTP GET with HttpURLConnection on a
 * background thread (which never throws); the body is parsed as a JSON object and the result or
 * the ANError is posted to the main looper. The JVM's proxy settings apply as for any
 * HttpURLConnection.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ANRequest {
    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    private final Priority priority;

    ANRequest(String url, Priority priority) {
        this.url = url;
        this.priority = priority;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    final JSONObject response = new JSONObject(get());
                    result = new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    };
                } catch (final Throwable e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ANError(String.valueOf(e.getMessage()), e));
                        }
                    };
                }
                try {
                    new Handler(Looper.getMainLooper()).post(result);
                } catch (Throwable ignored) {
                    // nothing may escape this thread: the app's crash handler would end the process
                }
            }
        }, "ANRequest " + priority);
        thread.setDaemon(true);
        thread.start();
    }

    /** The body of a 2xx answer; any other status throws. */
    private String get() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new Exception("HTTP " + status + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, priority);
        }
    }
}
