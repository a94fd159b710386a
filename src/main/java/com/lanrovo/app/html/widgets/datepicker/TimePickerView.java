/*
 * State lives in values (the chosen year, month 1-12 and day) and lows (the value each wheel's
 * first item stands for), so wheel index i in column f means lows[f] + i. Choosing an item updates
 * values and refills only the later columns through fillWheels. fillWheels clamps each later value
 * into the range given by rangeLow and rangeHigh. The views are built once in the constructor;
 * show() and dismiss() only attach and detach the overlay, so a second show() opens on the last
 * selection.
 */
package com.lanrovo.app.html.widgets.datepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间选择器：年、月、日 三列滚轮，按 TimePickerBuilder 的 type 只显示其中几列。
 * 月、日两列的可选范围随所选年、月和 setRangDate 的起止日期变化；点“确定”把选中的日期交给
 * OnTimeSelectListener 后关闭，点“取消”（或允许时点外部）直接关闭。
 * 从当前页面底部弹出，盖在页面内容之上。
 */
public class TimePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2;

    private final TimePickerBuilder options;
    private final Calendar startDate;
    private final Calendar endDate;
    private final WheelView[] wheels = new WheelView[3];
    // 各列当前的值（月份从 1 起）和各列第一项的值
    private final int[] values = new int[3];
    /**
     * Needed because the wheels hold only strings and indexes; without lows an index could not be
     * turned back into a year, month or day.
     */
    private final int[] lows = new int[3];

    private FrameLayout overlay;
    private ViewGroup decorContent;

    TimePickerView(TimePickerBuilder options) {
        this.options = options;
        // The default range runs from 1 Jan 1900 to 31 Dec 2100. calendarOf takes a zero-based
        // month, hence 0 and 11.
        startDate = options.startDate != null ? (Calendar) options.startDate.clone() : calendarOf(1900, 0, 1);
        endDate = options.endDate != null ? (Calendar) options.endDate.clone() : calendarOf(2100, 11, 31);
        // Cloning keeps the picker's own state apart from Calendar objects the caller still holds.
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        // 打开时的日期限制在可选范围内
        if (date.before(startDate)) date = (Calendar) startDate.clone();
        // Example: a range starting 2020-03-10 with date 2019-05-01 opens on 2020-03-10. The
        // comparison includes the time of day.
        if (date.after(endDate)) date = (Calendar) endDate.clone();
        values[YEAR] = date.get(Calendar.YEAR);
        // Calendar months are zero-based. values keeps months 1-12 so the month wheel can show the
        // number directly, and each calendarOf call subtracts 1 again.
        values[MONTH] = date.get(Calendar.MONTH) + 1;
        values[DAY] = date.get(Calendar.DAY_OF_MONTH);
        initViews();
    }

    private static Calendar calendarOf(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, so the result is midnight with no leftover time. The month
        // passed to set is zero-based.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private void initViews() {
        Context context = options.context;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);  // 点在面板上不算点在外部

        // 标题栏：左边取消，右边确定
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(options.titleBgColor);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = titleButton(context, options.cancelText, options.cancelColor);
        TextView submit = titleButton(context, options.submitText, options.submitColor);
        titleBar.addView(cancel);
        // A zero-width view with weight 1 takes all free width, which pushes the submit button to
        // the right edge.
        titleBar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        panel.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            // Copied to a final local so each listener keeps its own column index.
            final int field = i;
            WheelView wheel = new WheelView(context);
            wheel.setLabel(options.labels[i]);
            wheel.setDividerType(options.dividerType);
            wheel.setDividerColor(options.dividerColor);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Example: a month wheel whose first item is 3, at index 2, gives month 5.
                    values[field] = lows[field] + index;
                    // 年、月变了，后面月、日的范围随之更新
                    if (field < DAY) fillWheels(field + 1);
                }
            });
            wheels[i] = wheel;
            // 不显示的列也保留它的值，提交时照样用上
            if (options.type.length > i && options.type[i]) {
                // Zero width with equal weights shares the row evenly among the columns that are
                // shown.
                wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        panel.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Fills all three columns from the year down, which clamps the initial values once more
        // and scrolls each wheel to them.
        fillWheels(YEAR);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        // Being clickable, the dimmed area consumes taps instead of passing them to the page
        // beneath. Taps on the panel never reach this listener.
        overlay.setClickable(true);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.outSideCancelable) dismiss();
            }
        });
        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The lookup happens here, but the overlay is attached to that container only in show().
        decorContent = ((Activity) context).findViewById(android.R.id.content);
    }

    private TextView titleButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private int dp(int dp) {
        // Truncates; e.g. 44 dp at density 2.75 gives 121 px.
        return (int) (dp * options.context.getResources().getDisplayMetrics().density);
    }

    /**
     * 从 field 列起重新计算各列的可选范围并填入滚轮，超出范围的值收回到范围内。
     */
    private void fillWheels(int field) {
        // Starting at field leaves earlier columns untouched: a changed year refills month and
        // day, and a changed month refills only day.
        for (int f = field; f < wheels.length; f++) {
            int low = rangeLow(f);
            int high = rangeHigh(f);
            // Example: day 31 with the month changed to 4 in a year away from both range ends gets
            // high 30, so the day becomes 30.
            values[f] = Math.max(low, Math.min(high, values[f]));
            lows[f] = low;
            List<String> items = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                items.add(String.valueOf(v));
            }
            wheels[f].setItems(items);
            // The index is the value minus the first item's value, the inverse of how the
            // listeners and submit turn indexes back into values.
            wheels[f].setCurrentItem(values[f] - low);
        }
    }

    private int rangeLow(int field) {
        // The start month and day bound the lower end only when the chosen year, and for days also
        // the chosen month, equal the start date's. Otherwise the range starts at 1.
        boolean startYear = values[YEAR] == startDate.get(Calendar.YEAR);
        boolean startMonth = startYear && values[MONTH] == startDate.get(Calendar.MONTH) + 1;
        switch (field) {
            case YEAR:
                return startDate.get(Calendar.YEAR);
            case MONTH:
                return startYear ? startDate.get(Calendar.MONTH) + 1 : 1;
            default:
                return startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1;
        }
    }

    private int rangeHigh(int field) {
        boolean endYear = values[YEAR] == endDate.get(Calendar.YEAR);
        boolean endMonth = endYear && values[MONTH] == endDate.get(Calendar.MONTH) + 1;
        switch (field) {
            case YEAR:
                return endDate.get(Calendar.YEAR);
            case MONTH:
                return endYear ? endDate.get(Calendar.MONTH) + 1 : 12;
            default:
                // Day 1 of the chosen month, so getActualMaximum gives its length, e.g. 29 for
                // February 2024 and 28 for February 2023.
                Calendar month = calendarOf(values[YEAR], values[MONTH] - 1, 1);
                int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
                // On the end date's year and month, the last day is the smaller of the month's
                // length and the end date's day.
                return endMonth ? Math.min(days, endDate.get(Calendar.DAY_OF_MONTH)) : days;
        }
    }

    private void submit() {
        // 滚轮若还在回弹，以它此刻停靠的项为准
        for (int f = 0; f < wheels.length; f++) {
            // Reads each wheel's current item instead of trusting values. When a value differs,
            // the later columns are refilled first, so the day is clamped for a changed month
            // before it is read.
            int value = lows[f] + wheels[f].getCurrentItem();
            if (value != values[f]) {
                values[f] = value;
                if (f < DAY) fillWheels(f + 1);
            }
        }
        // Subtracting 1 restores Calendar's zero-based month. The time is midnight because
        // calendarOf clears all fields.
        Calendar calendar = calendarOf(values[YEAR], values[MONTH] - 1, values[DAY]);
        if (options.listener != null) {
            // The second argument, a View, is passed as null.
            options.listener.onTimeSelect(calendar.getTime(), null);
        }
        // The picker closes only after the callback has returned.
        dismiss();
    }

    public void show() {
        // Keeps a repeated show() from adding the overlay a second time.
        if (overlay.getParent() == null) {
            decorContent.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void dismiss() {
        // Dismissing a picker that is not shown does nothing.
        if (overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }
}
