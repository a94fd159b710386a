/*
 * Stand-in for SmartShow's SmartToast: success / fail messages shown as a short toast in the middle
 * of the screen, with the application that SmartShow.init was given.
 */
package com.coder.zzq.smartshow.toast;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.coder.zzq.smartshow.core.SmartShow;

public final class SmartToast {
    private SmartToast() {
    }

    public static void success(CharSequence msg) {
        show(msg);
    }

    public static void fail(CharSequence msg) {
        show(msg);
    }

    private static void show(final CharSequence msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(SmartShow.getContext(), msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
