/*
 * Stand-in for okhttputils 2.6.x's OkHttpUtils: the entry point, holding one OkHttpClient (OkHttp
 * 3.14) that the requests it builds run on, and the main-thread Handler their callbacks go through.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpUtils instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils() {
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Runs the callback code on the main thread. */
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
