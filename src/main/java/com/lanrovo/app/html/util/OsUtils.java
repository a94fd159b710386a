/*
 * Reads the screen width in pixels, by default from the application Context's display metrics.
 */
package com.lanrovo.app.html.util;

import android.content.Context;

import com.lanrovo.app.html.App;

/**
 * 屏幕信息
 */
public class OsUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        return getScreenWidth(App.getContext());
    }

    /**
     * widthPixels follows the current orientation, so the value changes when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
