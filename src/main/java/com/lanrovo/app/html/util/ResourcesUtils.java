/*
 * Static shortcuts that resolve resources and inflate layouts through the application context, so
 * callers need no Context of their own. Drawables and views obtained here do not pick up an
 * activity's theme.
 */
package com.lanrovo.app.html.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lanrovo.app.html.App;

public class ResourcesUtils {

    public static String getString(int resId) {
        return App.getContext().getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return App.getContext().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        return App.getContext().getResources().getDrawable(resId);
    }

    public static int getColor(int resId) {
        return App.getContext().getResources().getColor(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return App.getContext().getResources().getColorStateList(resId);
    }

    /**
     * getDimensionPixelSize converts the dimension to pixels and rounds it, keeping any non-zero
     * size at least one pixel.
     */
    public static int getDimen(int resId) {
        return App.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * No parent is passed, so the layout parameters of the inflated root are dropped until the
     * view is added to a parent.
     */
    public static View inflate(int resId) {
        return View.inflate(App.getContext(), resId, null);
    }

}
