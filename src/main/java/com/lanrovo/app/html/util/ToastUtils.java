/*
 * Shows toasts through one shared Toast: the overloads turn a resource id into a string, default
 * to a short duration and the application context, then post to the UI thread. The first call
 * creates the Toast with its context; later calls only change its text and duration and show it
 * again, so a new message updates that toast instead of queuing another.
 */
package com.lanrovo.app.html.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast = null;

    public static void showToast(int resouceId) {
        showToast(ResourcesUtils.getString(resouceId));
    }

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        showToast(AppUtils.getContext(), text, duration);
    }

    public static void showToast(final Context context, final String text, final int duration) {
        AppUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (mToast == null) {
                    mToast = Toast.makeText(context, text, duration);
                } else {
                    mToast.setText(text);
                    mToast.setDuration(duration);
                }
                mToast.show();
            }
        });
    }
}
