/*
 * Sets up the whole app once per process in onCreate. It stores the Application in a static field,
 * clears and re-adds the Android log adapter, and initialises two toast libraries. It then creates
 * and registers the shared WeChat API object and, on Android 8.0 and later, creates the "update"
 * notification channel. The static getters only read state that onCreate writes, so getInstance
 * and getIwxapi return null, and getContext throws, if they are called before onCreate has run.
 */
package com.lanrovo.app.html;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.coder.zzq.smartshow.core.SmartShow;
import com.hjq.toast.ToastUtils;
import com.lanrovo.app.html.commons.Constants;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用入口：保存全局 Context，初始化日志、吐司、微信 API 和更新通知渠道
 */
public class App extends Application {

    /**
     * Written only in onCreate; getContext dereferences it without a null check.
     */
    private static App instance;

    private static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 日志（先清掉旧的适配器，同一进程里重复创建 App 时日志不会重复输出）
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());

        // 吐司（网络请求的提示用 hjq ToastUtils，操作结果用 SmartToast）
        ToastUtils.init(this);
        SmartShow.init(this);

        // 微信 API，支付和分享共用
        iwxapi = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, false);
        iwxapi.registerApp(Constants.WX_APP_ID);

        // UpdateUtils 在 "update" 渠道上显示下载进度（8.0 以上需要先创建渠道）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW lets the download progress show without sound; creating a channel
            // that already exists with this id does not duplicate it.
            NotificationChannel channel = new NotificationChannel("update", "版本更新", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // getSystemService may return null, so the channel is only created when a manager was
            // obtained.
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static IWXAPI getIwxapi() {
        return iwxapi;
    }
}
