/*
 * Checks that a string is exactly eleven digits with 1 first, through a lazily created shared
 * instance.
 */
package com.lanrovo.app.html.util;

import android.text.TextUtils;

/**
 * 作用：检测手机号是否合法
 */

public class PhoneNumUtil {

    private static PhoneNumUtil ourInstance = null;

    public static PhoneNumUtil getInstance() {
        if (ourInstance == null) {
            synchronized (PhoneNumUtil.class) {
                if (ourInstance == null) {
                    ourInstance = new PhoneNumUtil();
                }
            }
        }
        return ourInstance;
    }

    private PhoneNumUtil() {
    }

    /**
     * 验证手机格式
     */
    public boolean isMobileNO(String mobiles) {
        // matches requires the whole string to fit, so 12345678901 passes, while the ten digits
        // 1234567890 and any string with a leading + fail.
        String telRegex = "[1][0-9]{10}$";//"[1]"代表第1位为数字1，"[0-9]"代表第二位可以为0-9
        // Null or empty input returns false before matches is reached.
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches(telRegex);
        }
    }
}
