/*
 * Adds a clear button to an edit field: an icon on the right edge shows while the focused field
 * holds text, and a tap on it empties the field. A text watcher switches the icon after each edit.
 * setText and focus changes rebuild the compound drawables themselves, and drop all of them, the
 * left icon too, whenever the field lacks focus. The isVisible flag, set only through
 * setDrawableRightVisible, gates the tap check in onTouchEvent.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanrovo.app.html.R;

public class EditView extends AppCompatEditText {
    /**
     * Captured once in init; every rebuild of the compound drawables in this class reuses these
     * two, so they are the only icons the field shows.
     */
    private Drawable mDrawableLeft;
    private Drawable mDrawableRight;
    private OnTextChangeListener onTextChangeListener;
    /**
     * Whether the clear icon was last shown through setDrawableRightVisible; only onTouchEvent
     * reads it.
     */
    private boolean isVisible;
    private String inputAfterText;
    private boolean resetText;
    private int cursorPos;

    public EditView(Context context) {
        this(context, null);
    }

    public EditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        event();
    }

    /**
     * Ties the icon and the listener to every text change, including those made by setText and by
     * the clear tap.
     */
    private void event() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the icon and empty text hides it; for setText calls, the
                // override below then redoes the drawables by focus.
                setDrawableRightVisible(!TextUtils.isEmpty(s));
                EditView.this.invalidate();
                // The listener gets the whole current text on each change, not just the changed
                // range.
                if (onTextChangeListener != null) onTextChangeListener.onTextChange(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * One listener at a time: a new call replaces the previous one, and null stops notifications.
     */
    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    private void init() {
        // Index 2 is the right drawable (order is left, top, right, bottom); the bundled icon is
        // used when XML declares none. The left one is kept as XML declared it.
        mDrawableLeft = getCompoundDrawables()[0];
        mDrawableRight = getCompoundDrawables()[2];
        if (mDrawableRight == null) {
            mDrawableRight = getResources().getDrawable(R.mipmap.nickname_cancel);
        }

        // The field starts without the clear icon, whatever XML set on the right.
        setDrawableRightVisible(false);
    }


    public void setDrawableRightVisible(boolean isVisible) {
        // Top and bottom drawables are always cleared here.
        setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, isVisible ? mDrawableRight : null, null);
        this.isVisible = isVisible;
        invalidate();
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // This runs after the watcher has already reacted to the new text, so the choice made here
        // by focus is the one that stays: focused with text shows both icons, unfocused shows
        // none.
        if (this.hasFocus()) {
            setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, !TextUtils.isEmpty(getText()) ? mDrawableRight : null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Same rule as setText: gaining focus shows the clear icon only when text is present, and
        // losing focus removes every compound drawable.
        if (focused) {
            setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, !TextUtils.isEmpty(getText()) ? mDrawableRight : null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap that ends (ACTION_UP) on the shown icon clears the field.
        if (isVisible && (event.getAction() == MotionEvent.ACTION_UP)) {
            // The hit area is the icon's intrinsic width to the left of the right padding; with
            // width 600, right padding 20 and a 48-pixel icon, x from 532 to 580 counts.
            float eventX = event.getX();
            // 判断触摸点是否落在右侧清除图标的水平范围内
            if (eventX >= (getWidth() - getPaddingRight() - mDrawableRight.getIntrinsicWidth()) && eventX <= (getWidth() - getPaddingRight())) {
                // A disabled or unfocused field ignores the tap even while isVisible is still set.
                if (isEnabled() && isFocused()) {
                    // Clearing fires the watcher, which hides the icon and passes empty text to
                    // the listener.
                    setText("");
                    // Keeps the press that cleared the field from also counting as a long press.
                    cancelLongPress();
                }
            }
        }
        // The event always goes on to the normal edit handling, whether or not the field was
        // cleared.
        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mDrawableLeft = null;
        mDrawableRight = null;
    }

    public interface OnTextChangeListener {
        void onTextChange(CharSequence text);
    }
}
