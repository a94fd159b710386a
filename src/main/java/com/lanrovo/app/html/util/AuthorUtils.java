/*
 * Turns a response error code into an app-wide reaction. Success does nothing. An expired token
 * opens the login screen and clears the stored session keys. Code 500 shows a toast, and any other
 * code is ignored.
 */
package com.lanrovo.app.html.util;

import android.content.Intent;

import com.lanrovo.app.html.App;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.ui.activity.LoginActivityV2;

public class AuthorUtils {

    private static Intent mIntent;


    public static void author(int errorCode){

        switch (errorCode) {

            case Constants.SUCCESS:
                break;

            case Constants.TOKEN_EXPIRED:
                // The login screen is started from the application context, which has no task of
                // its own, so FLAG_ACTIVITY_NEW_TASK is required.
                mIntent = new Intent(App.getContext(), LoginActivityV2.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(mIntent);
                // One of the cleared keys is token, the key CheckLoginUtil reads, so isLogin
                // returns false after this point.
                SpUtils.clear(App.getContext(), "token");
                SpUtils.clear(App.getContext(), "userId");
                SpUtils.clear(App.getContext(), "userType");
                SpUtils.clear(App.getContext(), "userPhone");
                break;

            case 500:
                ToastUtils.showToast("服务器响应异常");
                break;

        }

    }

}
