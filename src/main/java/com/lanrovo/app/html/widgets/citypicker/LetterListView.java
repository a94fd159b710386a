/*
 * Draws a vertical strip of index strings, each centred in an equal slice of the view's height,
 * and turns touches into selection callbacks. dispatchTouchEvent maps the touch's y to a slice
 * index, stores it in choose and redraws. onDraw then colours that slice's string with the
 * highlight colour. The listener fires only when the index changes to a valid slice, and lifting
 * or cancelling the touch clears the selection. An empty list draws nothing and leaves touches to
 * the default View handling.
 */
package com.lanrovo.app.html.widgets.citypicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右侧的字母索引条：字母从上到下均分高度，按下或滑动到某个字母时回调 OnTouchingLetterChangedListener
 */
public class LetterListView extends View {

    private List<String> letterList = new ArrayList<>();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * 当前触摸的字母下标，-1 表示未触摸
     */
    private int choose = -1;
    /**
     * Shared by every draw call. Text size (11 sp) and centre alignment are set once in init, so
     * only the colour changes per letter.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LetterListView(Context context) {
        super(context);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetterList(List<String> letterList) {
        // A null list becomes an empty one, so onDraw and dispatchTouchEvent can call isEmpty and
        // size without null checks.
        this.letterList = letterList == null ? new ArrayList<String>() : letterList;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.onTouchingLetterChangedListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letterList.isEmpty()) {
            return;
        }
        float singleHeight = (float) getHeight() / letterList.size();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < letterList.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#FFFF6C00") : Color.parseColor("#FF757575"));
            // The baseline sits at the slice centre minus half of ascent plus descent; ascent is
            // negative. Example: slice height 20, ascent -10 and descent 3 put letter 0's baseline
            // at 10 + 3.5 = 13.5.
            float y = singleHeight * i + singleHeight / 2 - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(letterList.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letterList.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        // Truncation picks the slice. Example: height 260, 26 letters and y 95 give 95 / 260 * 26
        // = 9.5, so index 9. A touch below the bottom edge gives size or more, which the range
        // check below drops.
        int index = (int) (event.getY() / getHeight() * letterList.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Repeated MOVE events inside the same slice neither redraw nor call the listener
                // again.
                if (index != choose && index >= 0 && index < letterList.size()) {
                    choose = index;
                    invalidate();
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letterList.get(index));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                break;
        }
        // Returns true for every event while the list is non-empty, so this view keeps receiving
        // the MOVE and UP events of a gesture it started.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
