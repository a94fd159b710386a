/*
 * Adds fixed pixel gaps around the items of a RecyclerView. Both dp sizes are converted to pixels
 * once, using the application context's display metrics. getItemOffsets then gives every item
 * left, right and bottom gaps, and only adapter position 0 gets a top gap.
 */
package com.lanrovo.app.html.widgets;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.lanrovo.app.html.App;

/**
 * 纵向列表的间距（单位 dp）：每个 item 左右各留 leftRightDp，item 之间及第一个 item 上方留 topBottomDp
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int topBottom;

    public SpaceItemDecoration(int leftRightDp, int topBottomDp) {
        // applyDimension returns a float and the int cast truncates it, e.g. 1 dp at density 1.5
        // becomes 1 px, while 1.5 dp at density 2.0 becomes 3 px.
        leftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftRightDp, App.getContext().getResources().getDisplayMetrics());
        topBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topBottomDp, App.getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.left = leftRight;
        outRect.right = leftRight;
        outRect.bottom = topBottom;
        // Only the first item gets a top gap, so the space between two items is a single bottom
        // gap, not a doubled one.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = topBottom;
        }
    }
}
