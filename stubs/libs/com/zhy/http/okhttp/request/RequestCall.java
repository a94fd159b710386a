/*
 * Stand-in for okhttputils 2.6.x's RequestCall: runs the request on OkHttp's own threads and saves
 * the body through the FileCallBack, which hears of progress, failure and the saved file on the
 * main thread. A response that is not 2xx is a failure.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final int ID = 0;
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final FileCallBack callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        utils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, ID);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response code is " + response.code());
                    }
                    final File file = callback.saveFile(response, ID);
                    utils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file, ID);
                        }
                    });
                } catch (final Exception e) {
                    utils.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, ID);
                        }
                    });
                } finally {
                    response.close();
                }
            }
        });
    }
}
