/*
 * Gives each RecyclerView item fixed spacing in pixels, converted from dp once at construction
 * with the application's display metrics. getItemOffsets puts left, top and bottom on every item
 * and adds the right gap only at even adapter positions. In a two-column grid those items form the
 * left column.
 */
package com.lanrovo.app.html.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.lanrovo.app.html.App;

public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int top;
    private int right;
    private int bottom;
    private int left;

    /**
     * With this constructor all four gaps stay 0, so items get no spacing.
     */
    public GridSpaceItemDecoration() {
    }

    public GridSpaceItemDecoration(int leftRightDp, int topBottomDp) {
        // The dp value is scaled by screen density and the cast drops the fraction: 5 dp at
        // density 2.75 gives 13.75, stored as 13.
        left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftRightDp, App.getContext().getResources().getDisplayMetrics());
        right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftRightDp, App.getContext().getResources().getDisplayMetrics());
        top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topBottomDp, App.getContext().getResources().getDisplayMetrics());
        bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topBottomDp, App.getContext().getResources().getDisplayMetrics());
    }

    /**
     * Like the two-value constructor, but each side gets its own dp value.
     */
    public GridSpaceItemDecoration(int leftDp, int rightDp, int topDp, int bottomDp) {
        this.left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDp, App.getContext().getResources().getDisplayMetrics());
        this.right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDp, App.getContext().getResources().getDisplayMetrics());
        this.top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topDp, App.getContext().getResources().getDisplayMetrics());
        this.bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottomDp, App.getContext().getResources().getDisplayMetrics());

    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //获取logManager
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        //获取当前item位置
        int position = parent.getChildAdapterPosition(view);
        // Positions 0, 2, 4 get the right gap, so between items 0 and 1 of a row the space is item
        // 0's right plus item 1's left. A view with no adapter position gives -1, and -1 % 2 is
        // -1, so it gets no right gap.
        if (position % 2 == 0) {
            //设置两列之间的间隔
            outRect.right = right;
        }
        // Top and bottom apply to every item, so two stacked rows sit bottom plus top apart.
        outRect.bottom = bottom;
        outRect.top = top;
        outRect.left = left;

    }
}
