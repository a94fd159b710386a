/*
 * Converts a Bitmap to PNG-encoded bytes.
 */
package com.lanrovo.app.html.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 微信分享用的图片转换
 */
public class Util {

    /**
     * Bitmap 转 PNG 字节数组（微信缩略图数据），needRecycle 为 true 时转换后回收 bmp
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling comes after compress, when the encoded bytes are already in output, so
            // toByteArray is unaffected.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
