/*
 * Paints text with a horizontal gradient between two fixed colors that spans the view's width.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 渐变色文字（会员等级）：文字从左到右由浅金色渐变到深金色
 */
public class GradientColorTextView extends AppCompatTextView {

    private static final int START_COLOR = Color.parseColor("#F8E2B8");
    private static final int END_COLOR = Color.parseColor("#D2A35C");

    public GradientColorTextView(Context context) {
        super(context);
    }

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader is rebuilt on each size change so the gradient runs from x 0 to the new width
        // w, with CLAMP keeping the end colors beyond those edges. It is set on the Paint used for
        // the text, so the text is drawn with it.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, START_COLOR, END_COLOR, Shader.TileMode.CLAMP));
    }
}
