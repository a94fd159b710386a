/*
 * Reads and writes single values in the private preferences file share_data, choosing the typed
 * accessor from the runtime type of the value or default. Every method opens the same file through
 * getSp.
 */
package com.lanrovo.app.html.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：值的类型由传入的对象（或默认值）的类型决定，支持 String、Integer、Boolean
 */
public class SpUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据
     */
    public static void setParam(Context context, String key, Object object) {
        // Types other than String, Integer and Boolean are stored as their toString() text, e.g. a
        // Long 3 becomes the String "3".
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            editor.putString(key, object.toString());
        }
        // apply() updates memory at once and writes to disk in the background, so a getParam that
        // follows already sees the value.
        editor.apply();
    }

    /**
     * 读取数据，按默认值的类型取值，没有该 key 时返回默认值
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's type must match how the value was stored: reading a stored String with an
        // Integer default makes SharedPreferences throw ClassCastException. A Long default falls
        // through to getString and returns a String.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else {
            return sp.getString(key, defaultObject.toString());
        }
    }

    /**
     * 删除某个 key
     */
    public static void clear(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }
}
