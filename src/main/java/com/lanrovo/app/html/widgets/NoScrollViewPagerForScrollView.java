/*
 * Measures a paging-switchable pager placed inside a scroll container. When the parent does not
 * fix its height, each child is measured with unbounded height, and the tallest child becomes an
 * exact height before the normal ViewPager measure runs.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 放在 ScrollView 中的 NoScrollViewPager：高度为 wrap_content 时按最高的页面测量（ViewPager 本身不支持 wrap_content）
 */
public class NoScrollViewPagerForScrollView extends NoScrollViewPager {

    public NoScrollViewPagerForScrollView(Context context) {
        super(context);
    }

    public NoScrollViewPagerForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY spec is left alone. AT_MOST and UNSPECIFIED, as a ScrollView passes, take the
        // tallest-child path. With no children the height becomes exactly 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An unbounded height lets each child report its full content height. The width
                // spec is passed through unchanged.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
