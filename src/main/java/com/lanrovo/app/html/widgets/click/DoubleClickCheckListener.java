/*
 * Click listener that ignores a click arriving less than 500 ms after the stored click time, which
 * it refreshes only on those ignored clicks.
 */
package com.lanrovo.app.html.widgets.click;

import android.view.View;

public class DoubleClickCheckListener implements View.OnClickListener {

    public static final int CLICK_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View view) {

        long t = System.currentTimeMillis();
        if (t - lastClickTime < CLICK_INTERVAL) {
            lastClickTime = System.currentTimeMillis();
            return;
        }
    }
}
