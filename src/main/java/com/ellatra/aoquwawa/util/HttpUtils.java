/*
 * Sends GET and form-encoded POST requests through one shared OkHttp client and hands each
 * response or failure to the caller's Callback.
 */
package com.ellatra.aoquwawa.util;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Asynchronous OkHttp requests; the callback runs on an OkHttp thread, not the main thread.
 */
public class HttpUtils {
    /**
     * One client serves every call, so all requests share its connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void doGet(String url, Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * The map is sent as a form body.
     */
    public static void doPost(String url, Map<String, String> params, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Each map entry becomes one form field, added in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.add(entry.getKey(), entry.getValue());
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(callback);
    }
}
