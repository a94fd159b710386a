/*
 * Stand-in for SmartShow's SmartShow: holds the application that SmartToast shows its toasts with.
 * App.onCreate calls SmartShow.init(this).
 */
package com.coder.zzq.smartshow.core;

import android.app.Application;

public final class SmartShow {
    private static Application application;

    private SmartShow() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static Application getContext() {
        if (application == null) {
            throw new IllegalStateException("SmartShow.init(Application) has not been called");
        }
        return application;
    }
}
