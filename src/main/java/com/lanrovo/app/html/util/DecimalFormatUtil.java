/*
 * Formats a number with a DecimalFormat pattern supplied by the caller, either truncating or
 * rounding half up, through one eagerly created shared instance.
 */
package com.lanrovo.app.html.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式化
 */

public class DecimalFormatUtil {
    private static DecimalFormatUtil ourInstance = new DecimalFormatUtil();

    public static DecimalFormatUtil getInstance() {
        return ourInstance;
    }

    private DecimalFormatUtil() {
    }

    public String format(String format, Double info) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // DOWN truncates toward zero: with the pattern 0.00, the value 1.239 becomes 1.23 and
        // -1.239 becomes -1.23.
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        return decimalFormat.format(info);
    }

    public String formatHalf(String format, Double info) {
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // HALF_UP rounds a tie away from zero: with the pattern 0, the value 2.5 becomes 3 and
        // -2.5 becomes -3.
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(info);
    }
}
