/*
 * Treats the user as logged in only when a non-empty string is stored under the key token; a
 * missing key yields the empty default and so false.
 */
package com.lanrovo.app.html.util;

import android.text.TextUtils;

import com.lanrovo.app.html.App;

public class CheckLoginUtil {
    public static boolean isLogin(){

        String token = (String) SpUtils.getParam(App.getContext(), "token", "");

        return !TextUtils.isEmpty(token);
    }
}
