/*
 * Starts an Activity by class, optionally with extras.
 */
package com.lanrovo.app.html.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class UIHelper {

    public static void toActivity(Context context, Class<?> clazz) {
        // Delegates with a null bundle, so no extras are added.
        toActivity(context, clazz, null);
    }

    /**
     * 打开 clazz 页面，bundle 作为 extras 传入（可为 null）
     */
    public static void toActivity(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // 非 Activity 的 Context 需要新任务栈
        if (!(context instanceof Activity)) {
            // startActivity needs this flag when the Context is not an Activity, e.g. the
            // application Context, which has no task to start the new Activity in.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
