/*
 * Reports whether a click on a given view id repeats a click on the same id within 500 ms, using
 * one shared instance that keeps the last id and time.
 */
package com.lanrovo.app.html.widgets.click;

import com.orhanobut.logger.Logger;

public class CheckDoubleClickUtil {

    /**
     * 点击事件间隔
     */
    public static final int CLICK_INTERVAL = 500;
    /**
     * 最后点击时间
     */
    private long lastClickTime;
    /**
     * 最后点击的控件id
     */
    private int clickId;

    private static CheckDoubleClickUtil ourInstance = null;

    public static CheckDoubleClickUtil getInstance() {
        if (ourInstance == null) {
            synchronized (CheckDoubleClickUtil.class) {
                if (ourInstance == null) {
                    ourInstance = new CheckDoubleClickUtil();
                }
            }
        }
        return ourInstance;
    }

    private CheckDoubleClickUtil() {
    }

    public boolean checkIsDoubleClick(int id) {
        boolean isDoubleClick = false;
        if (clickId == id) {
            long t = System.currentTimeMillis();
            // The time is reset even when a click is blocked, so same-id taps at 0, 300 and 700 ms
            // block the last two, which come 300 and then 400 ms apart.
            if (t - lastClickTime < CLICK_INTERVAL) {
                isDoubleClick = true;
                lastClickTime = System.currentTimeMillis();
                Logger.e("拦截了点击事件");
            }else{
                lastClickTime = System.currentTimeMillis();
                Logger.e("点击事件成功了");
            }
        }else {
            // A different id never counts as a double click; it only starts tracking the new id.
            clickId = id;
            lastClickTime = System.currentTimeMillis();
        }

        return isDoubleClick;
    }
}
