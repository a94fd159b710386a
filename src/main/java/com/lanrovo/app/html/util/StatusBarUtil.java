/*
 * Sets an activity's status bar color, either from a given color or from the vibrant swatch that
 * Palette extracts from the bitmap in an ImageView. In the image case, the extraction runs
 * asynchronously and the color is applied through a main-looper Handler.
 */
package com.lanrovo.app.html.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.graphics.Palette;
import android.view.Window;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;

/**
 * 作用：状态栏相关工具类
 */

public class StatusBarUtil {

    /**
     * Window.setStatusBarColor exists only from API 21, and the color shows only when the window
     * draws system bar backgrounds.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, @ColorInt int statusColor) {
        Window window = activity.getWindow();

        window.setStatusBarColor(statusColor);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(final Activity activity, ImageView image) {

        final Handler handler = new Handler(Looper.getMainLooper());
        final Window window = activity.getWindow();
        // The ImageView must hold a BitmapDrawable: any other drawable type throws
        // ClassCastException here, while an empty view returns early below.
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) image.getDrawable());

        if (bitmapDrawable == null) {
            Logger.e("bitmapDrawable为null");
            return;
        }

        final Bitmap bitmap = bitmapDrawable.getBitmap();

        if (bitmapDrawable == null) {
            Logger.e("bitmape为null");
            return;
        }

        // generate with a listener builds the palette on a background task and calls onGenerated
        // later, so this method returns before the color is applied.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {

                if (palette == null) {
                    Logger.e("取色器为 null");
                    return;
                }

                // When the image yields no vibrant swatch, the method returns and the status bar
                // keeps its current color.
                Palette.Swatch vibrantSwatch = palette.getVibrantSwatch(); //获取色条
                if (vibrantSwatch == null) {
                    Logger.e("取色值为 null");
                    return;
                }

                //十进制的颜色值
                final int rgb = palette.getVibrantSwatch().getRgb();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A fraction of 1f keeps the swatch's own alpha, so the bar gets the
                        // swatch color unchanged.
                        window.setStatusBarColor(getTranslucentColor(1f, rgb));
                    }
                });

            }


        });

    }

    /**
     * 图片透明度
     */
    protected static int getTranslucentColor(float fraction, int rgb) {
        int blue = Color.blue(rgb);
        int green = Color.green(rgb);
        int red = Color.red(rgb);
        int alpha = Color.alpha(rgb);
        // Alpha is scaled by the fraction and rounded. With a fraction of 0.5, an opaque color
        // with alpha 255 becomes alpha 128, and red, green and blue stay unchanged.
        alpha = Math.round(alpha * fraction);
        return Color.argb(alpha, red, green, blue);
    }
}
