package com.lanrovo.app.html.commons;

/**
 * 事件类型
 */
public class EventType {

    /**
     * 选择头像
     */
    public static final int TYPE_ICON_SELECT = 1;

    /**
     *  选择头像时的二级类型，拍照
     */
    public static final int TYPE_ICON_SELECT_CODE_CAMERA = 102;

    /**
     *  选择头像时的二级类型，相册
     */
    public static final int TYPE_ICON_SELECT_CODE_PHOTO = 101;

    /**
     *  快速登录/更新手机号
     */
    public static final int TYPE_LOGIN_OR_UPDATE = 8;

    /**
     *  快速登录
     */
    public static final int TYPE_LOGIN_OR_UPDATE_CODE_LOGIN = 1;

    /**
     *  更新手机号
     */
    public static final int TYPE_LOGIN_OR_UPDATE_CODE_UPDATE = 2;

    /**
     * 退出/账号被删
     */
    public static final int TYPE_EXIT = 7;

    /**
     * 退出默认
     */
    public static final int TYPE_EXIT_CODE_DEFAULT = 1;

    /**
     * 申请提现成功
     */
    public static final int TYPE_WITHDRAW_SUCCESS = 10;

    /**
     * 申请提现成功
     */
    public static final int TYPE_WITHDRAW_SUCCESS_CODE_DEFAULT = 1;

    /**
     * 修改昵称
     */
    public static final int TYPE_EDIT_NICK = 14;

    /**
     * 修改昵称
     */
    public static final int TYPE_EDIT_NICK_CODE_DEFAULT = 1;

    /**
     * 获取定位
     */
    public static final int TYPE_LOCATION_MAIN = 2;

    /**
     * 获取定位
     */
    public static final int TYPE_LOCATION_MAIN_CODE_DEFAULT = 1;

    /**
     * 选择服务城市
     */
    public static final int TYPE_SELECT_CITY_MAIN = 3;

    /**
     * 选择服务城市
     */
    public static final int TYPE_SELECT_CITY_MAIN_CODE_DEFAULT = 1;

    /**
     * 选择支付方式
     */
    public static final int TYPE_SELECT_PAY_METHOD = 4;

    /**
     * 选择支付方式，微信
     */
    public static final int TYPE_SELECT_PAY_METHOD_CODE_WX = 1;

    /**
     * 选择支付方式，支付宝
     */
    public static final int TYPE_SELECT_PAY_METHOD_CODE_ALI = 2;

    /**
     * 选择支付方式，其他
     */
    public static final int TYPE_SELECT_PAY_METHOD_CODE_OTHER = 3;

    /**
     * 微信支付结果
     */
    public static final int TYPE_WX_PAY_RESULT = 5;

    /**
     * 微信支付结果，成功
     */
    public static final int TYPE_WX_PAY_RESULT_CODE_SUCCESS = 1;

    /**
     * 微信支付结果，用户取消
     */
    public static final int TYPE_WX_PAY_RESULT_CODE_CANCEL = 2;

    /**
     * 微信支付结果，拒绝
     */
    public static final int TYPE_WX_PAY_RESULT_CODE_REFUSE = 3;

    /**
     * 微信支付结果，退出
     */
    public static final int TYPE_WX_PAY_RESULT_CODE_RETURN = 4;

    /**
     * 支付宝支付结果
     */
    public static final int TYPE_ALI_PAY_RESULT = 6;

    /**
     * 支付宝支付结果，成功
     */
    public static final int TYPE_ALI_PAY_RESULT_CODE_SUCCESS = 1;

    /**
     * 支付宝支付结果，失败
     */
    public static final int TYPE_ALI_PAY_RESULT_CODE_FAIL = 2;

    /**
     * 选择开户行
     */
    public static final int TYPE_SELECT_BANK = 9;

    /**
     * 选择开户行
     */
    public static final int TYPE_SELECT_BANK_CODE_DEFAULT = 1;

    /**
     * 保存地址到下单
     */
    public static final int TYPE_ORDER_SAVE_ADDRESS = 12;

    /**
     * 保存地址到下单
     */
    public static final int TYPE_ORDER_SAVE_ADDRESS_CODE_DEFAULT = 1;

    /**
     * 支付成功
     */
    public static final int TYPE_PAY_SUCCESS = 13;

    /**
     * 支付成功
     */
    public static final int TYPE_PAY_SUCCESS_CODE_DEFAULT = 1;

    /**
     * 权益支持选择城市
     */
    public static final int TYPE_RIGHTS_SELECT_CITY = 11;

    /**
     * 权益支持选择城市
     */
    public static final int TYPE_RIGHTS_SELECT_CITY_CODE_DEFAULT = 1;
}
