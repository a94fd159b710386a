/*
 * Puts a bitmap into the device gallery in one of two ways. savePicToAlbum inserts it through
 * MediaStore, looks up the file path of the new row with getRealPathFromURI, and broadcasts a
 * media scan for that path. savePicFileToAlbum writes a PNG into a folder on external storage and
 * broadcasts a scan for that file.
 */
package com.lanrovo.app.html.util;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanrovo.app.html.App;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 保存图片到相册
 */
public class SavePicToAlbumUtil {

    private static SavePicToAlbumUtil ourInstance = null;

    public static SavePicToAlbumUtil getInstance() {
        if (ourInstance == null) {
            synchronized (SavePicToAlbumUtil.class) {
                if (ourInstance == null) {
                    ourInstance = new SavePicToAlbumUtil();
                }
            }
        }
        return ourInstance;
    }

    private SavePicToAlbumUtil() {
    }


    /**
     * Returns false when the media store took no picture (insertImage answers null, for example
     * on a full storage).
     */
    public boolean savePicToAlbum(Bitmap bmp) {
        // The title and the description each carry the current millisecond time, so separate saves
        // get different titles.
        String urlPic = MediaStore.Images.Media.insertImage(App.getContext().getContentResolver(), bmp, "title" + System.currentTimeMillis(), "description" + System.currentTimeMillis());
        if (urlPic == null) {
            return false;
        }
        //在使用Mediastore添加的时候，返回一个文件路径，通常是content://media开头的一个字符串地址，并不是绝对路径，所以需要通过getRealPathFromURI（）进行转换

        Uri uri = Uri.parse(urlPic);
        // 通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The picture is already stored at this point, so the method returns true whether or not
        // the path lookup finds a file.
        String filePath = "file://" + getRealPathFromURI(uri);
        intent.setData(Uri.parse(filePath));
        App.getContext().sendBroadcast(intent);
        return true;
    }

    /**
     * Reads the DATA column of the first row the URI points to. Any failure, such as a null cursor
     * or an empty result, is caught and yields null.
     */
    public String getRealPathFromURI(Uri contentUri) {

        String locationPath = null;

        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = App.getContext().getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            locationPath = cursor.getString(column_index);
        } catch (Exception e) {

        } finally {
            // Closing the cursor in finally releases it whether the read succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }

        return locationPath;
    }


    /**
     * 将图片以file方式保存
     */
    public void savePicFileToAlbum(Bitmap bitmap) {
        //文件路径

        File pathFile = new File(Environment.getExternalStorageDirectory(), "sdfiles"); //自己创建一个文件夹
        // The file name is the current millisecond time plus .png, inside a sdfiles folder at the
        // root of external storage.
        File file = new File(pathFile, System.currentTimeMillis() + ".png");
        FileOutputStream fileOutputStream = null;

        try {
            // If creating the folder fails, opening the stream below throws FileNotFoundException,
            // which is caught and printed.
            if (!pathFile.exists()) {
                pathFile.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            fileOutputStream = new FileOutputStream(file);

            // PNG is lossless, so the encoder ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            //通过Intent发送广播 更新图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath()));
            // The scan is broadcast only when writing did not throw, and it goes out before
            // finally flushes and closes the stream.
            App.getContext().sendBroadcast(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //关闭流
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * A callback with no arguments, meant for when a save has ended.
     */
    public interface SaveListener {
        void saveFinish();
    }
}
