/*
 * Shrinks the fractional part of an amount that a TextView already shows, so the whole units stand
 * out.
 */
package com.lanrovo.app.html.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class MoneyTextUtil {
    public static void setMoney(TextView tvMoney) {
        String s = tvMoney.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return;
        }

        SpannableString spannableString = new SpannableString(s);
        // The span runs from the first dot to the end at 60% size. For 12.50 it covers .50. Text
        // without a dot is left as it is and setText is skipped.
        if (s.contains(".")) {
            spannableString.setSpan(new RelativeSizeSpan(0.6f), s.indexOf("."), s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //0.6f表示默认字体大小的60%
            tvMoney.setText(spannableString);
        }
    }
}
