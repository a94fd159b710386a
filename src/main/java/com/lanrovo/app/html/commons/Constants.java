/*
 * Holds shared constants: the SMS countdown, the page size, string keys for user, session and
 * location values, response codes, notification channel name/id pairs, upload settings and fixed
 * web addresses. getBaseUrl is the only method. It picks the server host from
 * BuildConfig.IS_RELEASE. Nothing here holds state; every field is static final.
 */
package com.lanrovo.app.html.commons;

import com.lanrovo.app.html.BuildConfig;

/**
 * 常量.
 */
public class Constants {

    /**
     * 短信倒计时时间
     */
    public static final int TIME_DOWN_COUNT = 60;

    /**
     * 列表每页条目数.
     */
    public static final int LIST_OFFSET = 10;

    /**
     * 手机号.
     */
    public static final String USER_PHONE = "userPhone";

    /**
     * 用户ID.
     */
    public static final String USER_ID = "userId";

    /**
     * 用户类型.
     */
    public static final String USER_TYPE = "userType";

    /**
     * 用户昵称.
     */
    public static final String USER_NICK = "userNick";

    /**
     * 微信AppId
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 用户协议地址.
     */
    public static final String PROTOCOL_URL = "https://app.vendor.example/wechatbusiness-c/?from=wechatbusiness#/wbuseragreement";

    /**
     * 隐私政策地址.
     */
    public static final String PRIVACY_URL = "https://app-dev.vendor.example/wechatbusiness-c/static/private.html";

    /**
     * 币商会地址
     */
    public static final String BSH_URL = "https://pointshop.vendor.example/store/5";

    /**
     * session
     */
    public static final String SESSION = "token";

    /**
     * 消息是否已读
     */
    public static final String MSG_OPTIONS_IS_READ = "msg_options_is_read";

    /**
     * 短信登录时用户不存在的错误码
     */
    public static final int USER_NOT_EXIST = 20001;

    /**
     * 正常
     */
    public static final int SUCCESS = 200;

    /**
     * 无数据但无报错
     */
    public static final int SUCCESS_NODATA = 500;

    /**
     * 登录过期
     */
    public static final int TOKEN_EXPIRED = 401;//token过期

    /**
     * 定位地址cityCode
     */
    public static final String CITY_CODE = "cityCode";
    /**
     * Companion to CITY_CODE, naming the same located city.
     */
    public static final String CITY_NAME = "cityName";
    /**
     * Its string value begins with a space, so code that reads this entry must use the constant
     * and not a retyped literal.
     */
    public static final String DISTRICT_NAME = " districtName";
    /**
     * 活动选定地址的cityCode
     */
    public static final String CITY_CODE_ACTIVITY = "activityCityCode";
    /**
     * These activity keys have their own string values, so an address chosen for an activity is
     * kept apart from the located one.
     */
    public static final String CITY_NAME_ACTIVITY = "activityCityName";
    public static final String DISTRICT_NAME_ACTIVITY = "activityDistrictName";

    /**
     * 退出应用的时间限制
     */
    public static final int EXIT_APP_TIME = 3000;

    /**
     * 消息通道
     */
    public static final String NOTIFICATION_CHANNEL_MSG_NAME = "消息";
    /**
     * Each channel is a pair of constants: a Chinese display name and a short ASCII id.
     */
    public static final String NOTIFICATION_CHANNEL_MSG_ID = "msg";

    /**
     * 订单通道
     */
    public static final String NOTIFICATION_CHANNEL_ORDER_NAME = "订单";
    /**
     * Same name/id pattern as the message channel above.
     */
    public static final String NOTIFICATION_CHANNEL_ORDER_ID = "order";

    /**
     * 设置通道
     */
    public static final String NOTIFICATION_CHANNEL_SETTING_NAME = "设置";
    public static final String NOTIFICATION_CHANNEL_SETTING_ID = "setting";

    /**
     * 更新通道
     */
    public static final String NOTIFICATION_CHANNEL_UPDATE_NAME = "更新";
    /**
     * Last of the four pairs: message, order, setting and update.
     */
    public static final String NOTIFICATION_CHANNEL_UPDATE_ID = "update";

    /**
     * 上传容器
     */
    public static final String UPLOAD_BUCKET_NAME = "qms";
    /**
     * Endpoint paired with UPLOAD_BUCKET_NAME; both are needed together to address an upload
     * target.
     */
    public static final String UPLOAD_END_POINT = "http://oss-cn-beijing.aliyuncs.com";

    /**
     * 支付宝支付二维码地址
     */
    public static final String ZFB_PAY_CODE_URL = "https://app.vendor.example/wechatbusiness/pay/aliPayQr?orderId=";

    /**
     * Returns the host with no trailing slash. IS_RELEASE is the constant true, so this returns
     * the release host, the same value as BuildConfig.BASE_URL.
     */
    public static String getBaseUrl(){
        String url;
        // IS_RELEASE is a compile-time constant, so each build can reach only one branch.
        if (BuildConfig.IS_RELEASE){
            url = "https://app.vendor.example";
        }else{
            // Development host, chosen only when IS_RELEASE is false.
            url = "https://papp-dev.vendor.example";
        }
        return url;
    }
}
