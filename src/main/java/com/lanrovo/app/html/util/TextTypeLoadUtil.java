/*
 * Holds one Typeface loaded from the asset font_num.otf in a lazily created singleton and applies
 * it to TextViews. initTypeface must run before setTextType; until it succeeds the typeface is
 * null and both setTextType methods leave views unchanged.
 */
package com.lanrovo.app.html.util;

import android.graphics.Typeface;
import android.widget.TextView;

import com.lanrovo.app.html.App;

public class TextTypeLoadUtil {

    private static TextTypeLoadUtil ourInstance = null;

    public static TextTypeLoadUtil getInstance() {
        if (ourInstance == null) {
            synchronized (PhoneNumUtil.class) {
                if (ourInstance == null) {
                    ourInstance = new TextTypeLoadUtil();
                }
            }
        }
        return ourInstance;
    }

    private TextTypeLoadUtil() {
    }

    private Typeface textType;

    /**
     * 初始化字体
     */
    public void initTypeface() {
        try {
            textType = Typeface.createFromAsset(App.getContext().getAssets(), "font_num.otf");
        } catch (Exception e) {
            // A missing or unreadable asset leaves the typeface null, which turns later
            // setTextType calls into no-ops rather than errors.
            textType = null;
        }
    }

    public void setTextType(TextView tv) {
        if (textType == null) {
            return;
        }
        tv.setTypeface(textType);
    }

    public void setTextType(TextView... tvs) {
        if (textType == null) {
            return;
        }
        if (tvs != null && tvs.length > 0) {
            for (TextView tv :
                    tvs) {
                tv.setTypeface(textType);
            }
        }
    }
}
