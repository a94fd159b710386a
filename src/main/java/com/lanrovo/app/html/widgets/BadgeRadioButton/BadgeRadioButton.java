/*
 * Declares a RadioButton subclass that only forwards its three constructors to
 * AppCompatRadioButton and adds no behavior, so in layouts it acts exactly like its parent.
 */
package com.lanrovo.app.html.widgets.BadgeRadioButton;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * 底部导航的 RadioButton（可带角标的 RadioButton，目前没有页面显示角标，按普通 RadioButton 使用）
 */
public class BadgeRadioButton extends AppCompatRadioButton {

    public BadgeRadioButton(Context context) {
        super(context);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
