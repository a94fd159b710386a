/*
 * Straightens photos whose EXIF orientation is a plain rotation. changePic reads the angle via
 * readPictureDegree, decodes the file, rotates the bitmap and overwrites the same file as a JPEG
 * at quality 100. A missing file, a zero angle or an image that cannot be decoded leaves the file
 * untouched.
 */
package com.lanrovo.app.html.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照图片方向修正：按 EXIF 的旋转角度把图片转正，并写回原文件
 */
public class PicRotateUtil {

    public static void changePic(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Zero also covers unreadable EXIF data and the flip orientations, so mirrored images are
        // not changed.
        int degree = readPictureDegree(file.getAbsolutePath());
        if (degree == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering gives smoother resampling; a 4000x3000 image rotated by 90 comes out
        // 3000x4000.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The output is JPEG whatever format the file had before.
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            Logger.e("图片旋转保存失败：" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // createBitmap can return its source unchanged, so the source is recycled only when it
            // is a separate object, which keeps the same bitmap from being recycled twice.
            if (rotated != bitmap) {
                bitmap.recycle();
            }
            rotated.recycle();
        }
    }

    /**
     * 读取图片的 EXIF 旋转角度
     */
    private static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL, which maps to 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Logger.e("读取图片方向失败：" + e.getMessage());
            return 0;
        }
    }
}
