/*
 * Builds the shared OkHttp client and the Retrofit instance that service interfaces are generated
 * from. Construction calls provideOkHttp, which builds the client and then calls provideRetrofit,
 * so the client is set before Retrofit uses it. Both fields are static, so each construction
 * replaces them for all later callers. The client adds auth headers, can redirect a request to
 * another host, logs all traffic and caches responses on disk.
 */
package com.lanrovo.app.html.net;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MainRetrofit {

    private static Retrofit retrofit;
    /**
     * Read once when the class loads; a change only affects Retrofit instances that
     * provideRetrofit builds afterwards.
     */
    public static String BASE_URL = Constants.getBaseUrl();
    private static OkHttpClient client;
    private static final int DEFAULT_TIMEOUT = 5;

    public MainRetrofit() {
        provideOkHttp();
    }

    //创建OKHttpClient
    public static void provideOkHttp() {
        client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        // keep the session token out of the log
                        if (message != null && message.startsWith("X-With-Token")) {
                            return;
                        }
                        Logger.d(message);
                    }
                }).setLevel(HttpLoggingInterceptor.Level.BODY))
                .addInterceptor(getInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .cache(getCacheInstance())
                .build();
        provideRetrofit();
    }

    public static Interceptor getInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder();
                // The auth-code request carries the device id instead of a session token; every
                // other path gets the token and device-type headers.
                if (chain.request().url().url().getPath().contains("/wechatbusiness/common/sendAuthCode")) {
                    builder.addHeader("clientid", SystemUtils.getDeviceId());
                } else {
                    builder.addHeader("X-With-Token", SystemUtils.getSession(App.getContext())).addHeader("X-With-Device", "android");
                }
                Request request = builder.build();
                //根据域名头部信息，重新定义request的domain，如果没有，以baseURL为准
                String hostKey = request.header("hoster");
                if (!TextUtils.isEmpty(hostKey)) {
                    String host = HostManager.getInstance().getHost(hostKey);
                    if (TextUtils.isEmpty(host)) {
                        Logger.e("要替换的host未在HostManager初始化");
                    } else {
                        HttpUrl httpUrl = request.url();
                        httpUrl = httpUrl.newBuilder().host(host).build();
                        request = request.newBuilder().url(httpUrl).build();
                    }
                }
                return chain.proceed(request);
            }
        };
    }

    //使用Retrofit同时进行一次OkHttp缓存
    public static Cache getCacheInstance() {
        File cacheFile = new File(App.getInstance().getCacheDir(), "cache");
        // 1024 * 1024 * 50 = 52,428,800 bytes.
        return new Cache(cacheFile, 1024 * 1024 * 50); //50Mb 缓存的大小
    }

    //创建Retrofit
    public static void provideRetrofit() {
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
    }

    //用于创建对应请求的Service
    public <T> T generateService(Class<T> service) {
        return retrofit.create(service);
    }

}
