/*
 * Draws a 1px horizontal line under every RecyclerView item. getItemOffsets reserves that 1px
 * below each item, the last one included. onDraw fills it across the parent's width minus its left
 * and right padding.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：在 item 之间画横线（调用方都传 orientation LinearLayoutManager.VERTICAL(1)）
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    /**
     * 线宽 1px
     */
    private final int dividerSize = 1;
    private final Paint paint;

    /**
     * The Paint is set up once here and reused for every line.
     */
    public MyDecoration(Context context, int orientation) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#EEEEEE"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn for the items currently laid out.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child ending at y 200 with a bottom margin of 8 gets drawRect from 208 to
            // 209, which fills the single pixel row 208.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerSize, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, dividerSize);
    }
}
