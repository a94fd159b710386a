/*
 * Gives the stored login token and a device id that stays the same once it is saved in
 * preferences.
 */
package com.lanrovo.app.html.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.lanrovo.app.html.App;

import java.util.UUID;

/**
 * 会话与设备信息
 */
public class SystemUtils {

    /**
     * 当前登录的 token，未登录时为 ""
     */
    public static String getSession(Context context) {
        // The cast holds because an empty String default makes getParam use getString.
        return (String) SpUtils.getParam(context, "token", "");
    }

    /**
     * 设备唯一标识：优先 ANDROID_ID，取不到时生成一个 UUID 并保存，之后一直使用它
     */
    public static String getDeviceId() {
        Context context = App.getContext();
        String deviceId = (String) SpUtils.getParam(context, "deviceId", "");
        // The saved id is returned first, so ANDROID_ID is read only on the first call or after
        // the key has been removed.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // A random UUID with the hyphens removed is 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
        }
        SpUtils.setParam(context, "deviceId", deviceId);
        return deviceId;
    }
}
