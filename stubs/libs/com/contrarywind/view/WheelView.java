/*
 * Stand-in for contrarywind wheelview 4.x's WheelView: a vertical wheel of text items. Dragging
 * turns it, a fling turns it further, a tap on an item brings that item to the centre, and it
 * always settles on one item, which is the current item; the centre item is drawn in its own
 * colour between two dividers (FILL: across the view, WRAP: around the text), followed by the
 * label.
 */
package com.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    /** Told the index of the item the wheel settled on, when it changed. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private List<String> items = new ArrayList<>();
    private String label = "";
    private int visibleCount = 7;
    private DividerType dividerType = DividerType.FILL;
    private OnItemSelectedListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float itemHeight;

    /** How far the wheel is turned, in pixels: item i is centred at i * itemHeight. */
    private float scrollY;
    private int selectedIndex;
    private ValueAnimator animator;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private final int touchSlop;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(0xFFA8A8A8);
        outPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setTextSize(18);
    }

    public void setItems(List<String> items) {
        this.items = new ArrayList<>(items);
        int index = items.isEmpty() ? 0 : Math.min(getCurrentItem(), items.size() - 1);
        setCurrentItem(index);
        requestLayout();
    }

    public void setCurrentItem(int index) {
        stopAnimation();
        selectedIndex = index;
        scrollY = index * itemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        if (items.isEmpty()) return 0;
        int index = Math.round(scrollY / itemHeight);
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    public void setItemsVisibleCount(int count) {
        // The library also adds two to the stored count for the half-hidden rows at the edges;
        // here the wheel shows exactly this many rows.
        this.visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        // Sizes are scaled as sp here. The library multiplies by the display density, as dp, and
        // ignores sizes of 0 or less, which here make itemHeight 0.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        int index = getCurrentItem();
        centerPaint.setTextSize(px);
        outPaint.setTextSize(px);
        itemHeight = px * 2.2f;
        setCurrentItem(index);
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setTextColorOut(int color) {
        outPaint.setColor(color);
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (maxTextWidth() + centerPaint.getTextSize() * 2);
        int height = (int) (itemHeight * visibleCount);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float maxTextWidth() {
        float max = 0;
        for (String item : items) {
            max = Math.max(max, centerPaint.measureText(item + label));
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float top = centerY - itemHeight / 2;
        float bottom = centerY + itemHeight / 2;
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            float half = maxTextWidth() / 2 + centerPaint.getTextSize() / 2;
            left = Math.max(0, centerX - half);
            right = Math.min(getWidth(), centerX + half);
        }
        canvas.drawLine(left, top, right, top, dividerPaint);
        canvas.drawLine(left, bottom, right, bottom, dividerPaint);
        if (items.isEmpty()) return;

        int first = (int) Math.floor(scrollY / itemHeight) - visibleCount / 2 - 1;
        int last = first + visibleCount + 2;
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = first; i <= last; i++) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            // Items stand flat at equal spacing, whereas the library draws them on a curved 3D
            // wheel that squeezes them towards the top and bottom.
            float y = centerY + i * itemHeight - scrollY;
            boolean inCenter = y > top && y < bottom;
            String text = inCenter ? items.get(i) + label : items.get(i);
            canvas.drawText(text, centerX, y + baselineShift, inCenter ? centerPaint : outPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollY = clamp(scrollY - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap brings the tapped item to the centre.
                    float fromCenter = event.getY() - getHeight() / 2f;
                    target = scrollY + Math.round(fromCenter / itemHeight) * itemHeight;
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = scrollY - velocityTracker.getYVelocity() * 0.2f;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                settleAt(Math.round(clamp(target) / itemHeight) * itemHeight);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float clamp(float y) {
        return Math.max(0, Math.min((items.size() - 1) * itemHeight, y));
    }

    private void settleAt(float target) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(scrollY, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int index = getCurrentItem();
                // The listener hears only of a changed index, and hears it at once; the library
                // posts it 200 ms after every settle, even on the same item.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    if (listener != null) listener.onItemSelected(index);
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }
}
