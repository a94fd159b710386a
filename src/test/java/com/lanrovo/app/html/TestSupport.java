package com.lanrovo.app.html;

import android.os.Looper;

import com.lanrovo.app.html.net.MainRetrofit;
import com.lanrovo.app.html.server.StandInServer;
import com.lanrovo.app.html.util.SpUtils;

import java.time.Duration;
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
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** Stores a session for the phone as the login screen would. */
    public static void login(String phone) {
        SpUtils.setParam(App.getContext(), "token", server().loginToken(phone));
        SpUtils.setParam(App.getContext(), "userId", server().userId(phone));
        SpUtils.setParam(App.getContext(), "userPhone", phone);
    }
}
