/*
 * Shares a bitmap as an image message through the WeChat open SDK, either to a conversation the
 * user picks or to the Moments timeline. Each method registers the app with the shared IWXAPI from
 * App and wraps the bitmap in an image object with a 90 by 160 thumbnail. It then sends a request
 * whose scene field picks the destination.
 */
package com.lanrovo.app.html.util;

import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.lanrovo.app.html.App;

/**
 * 分享图片到微信
 */

public class SendToWxUtil {

    /**
     * createScaledBitmap stretches any source to exactly 90 wide and 160 high, so a square picture
     * comes out distorted in the preview.
     */
    public static final int THUMB_SIZE_WIDTH = 90;
    public static final int THUMB_SIZE_HEIGHT = 160;
    private static SendToWxUtil ourInstance = null;


    public static SendToWxUtil getInstance() {
        if (ourInstance == null) {
            synchronized (SendToWxUtil.class) {
                if (ourInstance == null) {
                    ourInstance = new SendToWxUtil();
                }
            }
        }
        return ourInstance;
    }

    private SendToWxUtil() {
    }

    /**
     * 发送到微信
     */
    public void sendImageToWx(Bitmap bitmap) {
        App.getIwxapi().registerApp("WX_APP_ID_PLACEHOLDER");    //将该app注册到微信

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true);

        // Only the scaled copy is turned into the preview bytes here; the full bitmap travels
        // inside imageObject.
        wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The SDK hands this id back in the matching response, so a callback can tell requests
        // apart. It comes from the current millisecond time.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = wxMediaMessage;

        // WXSceneSession sends to a conversation chosen inside WeChat. sendImageToWxTimeline is
        // the same apart from its scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //调用api接口，发送数据到微信
        App.getIwxapi().sendReq(req);

    }


    public void sendImageToWxTimeline(Bitmap bitmap) {
        App.getIwxapi().registerApp("WX_APP_ID_PLACEHOLDER");    //将该app注册到微信

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = imageObject;

        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true);

        wxMediaMessage.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = wxMediaMessage;

        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        //调用api接口，发送数据到微信
        App.getIwxapi().sendReq(req);
    }
}
