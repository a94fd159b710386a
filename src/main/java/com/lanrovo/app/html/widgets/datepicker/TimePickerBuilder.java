/*
 * Collects the options for a year/month/day wheel picker in package-visible fields, with every
 * setter returning the builder for chaining. build() hands the builder itself to a new
 * TimePickerView, which reads those fields directly. The context and listener are fixed at
 * construction. Calendar fields left null are filled in by the view with today's date and a
 * default range.
 */
package com.lanrovo.app.html.widgets.datepicker;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * 时间选择器的构建器：收集各项设置，build() 生成 TimePickerView。
 */
public class TimePickerBuilder {
    /**
     * The view casts this to Activity to find the content container it covers, so it has to be an
     * Activity.
     */
    final Context context;
    /**
     * May be null; the view then calls nothing on submit and only closes.
     */
    final OnTimeSelectListener listener;

    // 年、月、日 各列是否显示（setType 传入的 时、分、秒 三项不用）
    boolean[] type = new boolean[]{true, true, true};
    String cancelText = "取消";
    int cancelColor = 0xFF057DFF;
    String submitText = "确定";
    int submitColor = 0xFF057DFF;
    int subCalSize = 17;  // 确定、取消文字大小（sp）
    boolean outSideCancelable = true;
    /**
     * date, startDate and endDate stay null unless set. The view clones any that are set when
     * build() runs, so later changes to the caller's Calendar objects do not reach a picker
     * already built.
     */
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int titleBgColor = 0xFFF5F5F5;
    WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    String[] labels = new String[]{"年", "月", "日"};
    int dividerColor = 0xFFD5D5D5;
    int textColorCenter = 0xFF2A2A2A;
    int textColorOut = 0xFFA8A8A8;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        // The array itself is kept, not copied. The view reads indexes 0 to 2 and shows a column
        // only where the entry exists and is true, so a shorter array hides the missing columns.
        this.type = type;
        return this;
    }

    public TimePickerBuilder setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitText(String submitText) {
        this.submitText = submitText;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setSubCalSize(int subCalSize) {
        this.subCalSize = subCalSize;
        return this;
    }

    /**
     * 点在选择器外部时是否关闭
     */
    public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /**
     * 打开时选中的日期，默认今天
     */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /**
     * 可选日期范围（含两端）
     */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        // Both ends are used as given; the view compares against their year, month and day.
        this.endDate = endDate;
        return this;
    }

    /**
     * 只有 false：从当前页面底部弹出（没有对话框样式）
     */
    public TimePickerBuilder isDialog(boolean dialog) {
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int titleBgColor) {
        this.titleBgColor = titleBgColor;
        return this;
    }

    public TimePickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        return this;
    }

    /**
     * 年、月、日 各列选中项后显示的单位（时、分、秒 三项不用）
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        // The view reads labels by index 0, 1 and 2 for the year, month and day wheels.
        this.labels = new String[]{year, month, day};
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    public TimePickerView build() {
        // Each call creates a new view with its own overlay, built from the builder's fields as
        // they are at that moment.
        return new TimePickerView(this);
    }
}
