/*
 * Resolves the app's storage root once and creates directories on demand.
 */
package com.lanrovo.app.html.util;

import android.content.Context;

import com.lanrovo.app.html.App;

import java.io.File;

/**
 * 文件目录工具
 */
public class FileUtil {

    /**
     * 应用的存储根目录：外部存储的应用私有目录，不可用时用内部存储的 files 目录（RxCache 的数据也放在这里）
     */
    public static final String SDPATH = getRootPath();

    /**
     * This runs during class initialization, so App.getContext() must already return the Context
     * when FileUtil is first used. The trailing separator lets callers append a file name
     * directly.
     */
    private static String getRootPath() {
        Context context = App.getContext();
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 创建目录（已存在时直接返回）
     */
    public static File createDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; the File is returned whether or not the
            // directory now exists.
            dir.mkdirs();
        }
        return dir;
    }
}
