package com.lanrovo.app.html;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanrovo.app.html.net.MainRetrofit;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.util.SpUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once per Robolectric sandbox and points the app at it (the API through
 * MainRetrofit.BASE_URL, the fixed outside hosts through the JVM's HTTP proxy), and lets a test wait
 * on the main looper for what the app does with the answers.
 */
public final class TestSupport {
    private static StandInServer server;

    private TestSupport() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = new StandInServer();
                String base = server.start();
                MainRetrofit.BASE_URL = base + "/";
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", base.substring(base.lastIndexOf(':') + 1));
                // https: the stand-in tunnels only the fixed file hosts that the app names (the QR image's
                // app.example) and refuses the SDKs' own (Alipay's gateway)
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", String.valueOf(server.httpsProxyPort()));
                HttpsURLConnection.setDefaultSSLSocketFactory(server.clientTrust().getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // AMap's location service (APSService) does not run here. Bound, Robolectric would answer with a null
        // binder, and from its second location on in a sandbox AMap waits on that service for ever; unbindable
        // (declared for each test, as Robolectric resets it), AMap locates by itself and answers "no location".
        shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
                new ComponentName(RuntimeEnvironment.getApplication(), "com.amap.api.location.APSService"));
        return server;
    }

    /** Runs the main looper, moving its clock on, until the condition holds (at most 15 s). */
    public static void idleUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting on the main looper");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For a test's end (@After) when it asked AMap for a location: runs the main looper a minute on,
     * in 1 s steps with AMap's threads let run between them, so that AMap's round ends in this test.
     */
    public static void settleLocation() {
        try {
            for (int i = 0; i < 60; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a session for the phone as the login screen would. */
    public static void login(String phone) {
        SpUtils.setParam(App.getContext(), "token", server().loginToken(phone));
        SpUtils.setParam(App.getContext(), "userId", server().userId(phone));
        SpUtils.setParam(App.getContext(), "userPhone", phone);
    }

    /** The Intent that WeChat starts an answer screen with: the answer in the SDK's envelope, signed as WeChat signs it. */
    public static Intent weChatAnswer(BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int version = 638058496;
        return new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", resp.getType())
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", version)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, "com.tencent.mm"));
    }
}
