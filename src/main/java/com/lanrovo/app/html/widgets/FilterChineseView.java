/*
 * A text input that removes CJK ideographs, CJK symbols and punctuation, and half-width and
 * full-width forms from typed or pasted text. The constructors chain down to the three-argument
 * one. It keeps any filters already present and appends ChineseFilter last, so ChineseFilter sees
 * text those filters have already processed.
 */
package com.lanrovo.app.html.widgets;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 不能输入中文的输入框（手机号、验证码、密码、卡号等），其余同 EditView（清除按钮、文字变化监听）
 */
public class FilterChineseView extends EditView {

    public FilterChineseView(Context context) {
        this(context, null);
    }

    public FilterChineseView(Context context, AttributeSet attrs) {
        // Passes the standard editTextStyle attribute so default EditText styling applies when no
        // style is given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public FilterChineseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 在布局里已有的过滤器（如 maxLength）之后追加
        InputFilter[] filters = getFilters();
        // Copies into an array one slot longer, keeping the existing filters in their order.
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = new ChineseFilter();
        setFilters(newFilters);
    }

    /**
     * 去掉输入内容中的中文字符
     */
    private static class ChineseFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The builder is created only once a character is removed; until then the input is
            // accepted as it is.
            StringBuilder sb = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isChinese(c)) {
                    if (sb == null) {
                        // Example: for source "ab中c" the builder starts as "ab" at the ideograph,
                        // then 'c' is appended, returning "abc".
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.append(c);
                }
            }
            // null 表示原样接受
            return sb == null ? null : sb.toString();
        }

        /**
         * Whole Unicode blocks are matched one char at a time, so full-width Latin letters and
         * digits are removed as well.
         */
        private boolean isChinese(char c) {
            Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
            return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
        }
    }
}
