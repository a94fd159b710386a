/*
 * Runs one-shot, high-accuracy location requests with address lookup through AMapLocationClient.
 * Each call creates its own client, adds it to the shared clients list and starts it. The callback
 * removes the client from the list, stops and destroys it, and forwards the result. destroy()
 * stops every listed client and empties the list, so the callback's remove check turns any later
 * result from those clients into a no-op.
 */
package com.lanrovo.app.html.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanrovo.app.html.App;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德定位：每次调用做一次单次定位，结果在主线程通过 MyLocationListener 返回，
 * 成功（errorCode 为 0）走 result，其余（无权限、无网络、无基站和 WIFI 信息等）走 error
 */
public class GDLocationUtil {

    /**
     * 还在定位中的客户端，定位返回后即释放
     */
    private static final List<AMapLocationClient> clients = new ArrayList<>();

    public interface MyLocationListener {
        void result(AMapLocation location);

        void error();
    }

    public static void getLocation(final MyLocationListener listener) {
        final AMapLocationClient client;
        // If creating the client fails, the listener's error() is called at once and nothing is
        // added to the list.
        try {
            client = new AMapLocationClient(App.getContext());
        } catch (Exception e) {
            Logger.e("定位初始化失败：" + e.getMessage());
            listener.error();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // In once mode the client delivers a single result, after which the callback tears it
        // down, so a client is never reused.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // 已被 destroy 释放的定位不再回调
                if (!clients.remove(client)) {
                    return;
                }
                client.stopLocation();
                client.onDestroy();
                if (location != null && location.getErrorCode() == 0) {
                    listener.result(location);
                } else {
                    Logger.e("定位失败：" + (location == null ? "null" : location.getErrorCode() + "---" + location.getErrorInfo()));
                    listener.error();
                }
            }
        });
        // The client is added before startLocation, so it is already in the list when its callback
        // checks.
        clients.add(client);
        client.startLocation();
    }

    /**
     * 释放所有未返回的定位，它们不再回调
     */
    public static void destroy() {
        // The loop iterates over a copy, so changes to clients during the loop do not affect it;
        // clear() then empties the shared list.
        for (AMapLocationClient client : new ArrayList<>(clients)) {
            client.stopLocation();
            client.onDestroy();
        }
        clients.clear();
    }
}
