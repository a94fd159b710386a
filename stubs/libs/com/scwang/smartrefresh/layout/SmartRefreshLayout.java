/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout around one content view.
 * Pulling the content down from its top past a threshold calls onRefresh; scrolling the content to
 * its end, or pulling it up from there, calls onLoadMore. A header / footer text shows the state
 * until finishRefresh / finishLoadMore. setEnableRefresh / setEnableLoadMore switch either off.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshLoadMoreListener listener;

    private View content;
    private View scrollTarget;
    private TextView header;
    private TextView footer;
    private final int touchSlop;
    private final int triggerDistance;

    private float startY;
    private boolean dragging;
    private boolean pullingDown;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * The content jumps straight back here, while the library's classic header first shows a
     * finished state and animates the content back into place.
     */
    public void finishRefresh() {
        refreshing = false;
        moveTo(0);
    }

    /**
     * Likewise, this jumps back with no finished state or animation, unlike the library's classic
     * footer.
     */
    public void finishLoadMore() {
        loading = false;
        moveTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    /** Finds the content (the first child) and the scrolling view in it, and adds header and footer. */
    private void setUp() {
        if (content != null || getChildCount() == 0) return;
        // Only the first child becomes the content, while the library also accepts a header and a
        // footer as the first and last of up to three children.
        content = getChildAt(0);
        header = addStateText(Gravity.TOP);
        footer = addStateText(Gravity.BOTTOM);
        scrollTarget = findScrollable(content);
        if (scrollTarget == null) scrollTarget = content;
        if (scrollTarget instanceof RecyclerView) {
            ((RecyclerView) scrollTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) checkReachedEnd();
                }
            });
        } else {
            scrollTarget.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY) checkReachedEnd();
                }
            });
        }
    }

    private TextView addStateText(int gravity) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setVisibility(INVISIBLE);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, triggerDistance, gravity));
        return text;
    }

    private static View findScrollable(View view) {
        if (view instanceof ScrollingView || view instanceof AbsListView
                || view instanceof ScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Scrolling the content to its end starts loading the next page. */
    private void checkReachedEnd() {
        if (enableLoadMore && !loading && !refreshing && !scrollTarget.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        setUp();
        if (content == null) return super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                super.dispatchTouchEvent(ev);
                // Kept even if no child wants it, so the moves of an empty list still reach here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - startY;
                if (!dragging && !refreshing && !loading) {
                    boolean down = dy > touchSlop && enableRefresh && !scrollTarget.canScrollVertically(-1);
                    boolean up = dy < -touchSlop && enableLoadMore && !scrollTarget.canScrollVertically(1);
                    if (down || up) {
                        dragging = true;
                        pullingDown = down;
                        startY = ev.getY();
                        // The content loses the gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging) {
                    float pulled = (ev.getY() - startY) / 2;
                    moveTo(pullingDown ? Math.max(0, pulled) : Math.min(0, pulled));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= triggerDistance) {
                        startRefresh();
                    } else if (offset <= -triggerDistance) {
                        startLoadMore();
                    } else {
                        moveTo(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        moveTo(triggerDistance);
        if (listener != null) listener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        moveTo(-triggerDistance);
        if (listener != null) listener.onLoadMore(this);
    }

    /** Shifts the content by offset (down > 0, up < 0) and shows the header or footer state. */
    private void moveTo(float offset) {
        this.offset = offset;
        if (content == null) return;
        content.setTranslationY(offset);
        header.setTranslationY(offset - triggerDistance);
        footer.setTranslationY(offset + triggerDistance);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        footer.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        if (refreshing) {
            header.setText("正在刷新...");
        } else {
            // The idle text differs slightly from the library's classic header, which also has
            // finished and failed states that never appear here.
            header.setText(offset >= triggerDistance ? "释放立即刷新" : "下拉刷新");
        }
        if (loading) {
            footer.setText("正在加载...");
        } else {
            footer.setText(offset <= -triggerDistance ? "释放立即加载" : "上拉加载更多");
        }
    }
}
