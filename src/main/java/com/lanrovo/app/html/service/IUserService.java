/*
 * Retrofit client for user and shop calls: SMS-code and password login, profile and member info,
 * bank cards and withdrawals, stock option products, sales and cash figures, member orders,
 * activity cards with their cities, stores and rights, the second-tier goods catalog, QR codes,
 * upload tokens, invite checks, downline and team lists, and the sales ranking. Each method turns
 * its annotations and arguments into one request and returns an RxJava Observable of a response
 * bean. The interface holds no state, so any call can be made on its own in any order.
 */
package com.lanrovo.app.html.service;

import com.lanrovo.app.html.entity.req.BpUserReqBean;
import com.lanrovo.app.html.entity.req.BuyMemberReqBean;
import com.lanrovo.app.html.entity.req.GenCodeReqBean;
import com.lanrovo.app.html.entity.req.GenInviteCodeReqBean;
import com.lanrovo.app.html.entity.req.GetActivityCardDetailReqBean;
import com.lanrovo.app.html.entity.req.GetActivityCardListReqBean;
import com.lanrovo.app.html.entity.req.GetActivityCardSupportReqBean;
import com.lanrovo.app.html.entity.req.GetActivityCityListReqBean;
import com.lanrovo.app.html.entity.req.GetActivityProductDetailReqBean;
import com.lanrovo.app.html.entity.req.GetActivityRightsReqBean;
import com.lanrovo.app.html.entity.req.GetInviteInfoReqBean;
import com.lanrovo.app.html.entity.req.GetOptionsKnownReqBean;
import com.lanrovo.app.html.entity.req.GetUserBankReqBean;
import com.lanrovo.app.html.entity.req.IncomeListReqBean;
import com.lanrovo.app.html.entity.req.LoginByPasswordReqBean;
import com.lanrovo.app.html.entity.req.LoginReqBean;
import com.lanrovo.app.html.entity.req.MyDownUserReqBean;
import com.lanrovo.app.html.entity.req.SettingPasswordReqBean;
import com.lanrovo.app.html.entity.req.TeamMemberCountReqBean;
import com.lanrovo.app.html.entity.req.UpdateInfoReqBean;
import com.lanrovo.app.html.entity.req.UpdateUserBankReqBean;
import com.lanrovo.app.html.entity.req.UserInfoReqBean;
import com.lanrovo.app.html.entity.req.WithDrawRecordReqBean;
import com.lanrovo.app.html.entity.req.WithdrawAndUpdateReqBean;
import com.lanrovo.app.html.entity.resp.BankListRespBean;
import com.lanrovo.app.html.entity.resp.BuyMemberRespBean;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.GenCodeRespBean;
import com.lanrovo.app.html.entity.resp.GenCodeRespBeanV2;
import com.lanrovo.app.html.entity.resp.GenInviteCodeRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardDetailRespBeanV2;
import com.lanrovo.app.html.entity.resp.GetActivityCardListRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardSupportRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBeanV2;
import com.lanrovo.app.html.entity.resp.GetActivityProductDetailRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBeanV2;
import com.lanrovo.app.html.entity.resp.GetInviteInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetMemberOrderDetailRespBean;
import com.lanrovo.app.html.entity.resp.GetMyCrashInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetMySalesInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetOptionsCertificateRespBean;
import com.lanrovo.app.html.entity.resp.GetOptionsInfoRespBean;
import com.lanrovo.app.html.entity.resp.GetOptionsListRespBean;
import com.lanrovo.app.html.entity.resp.GetPasswordStatusRespBean;
import com.lanrovo.app.html.entity.resp.GetProductListRespBean;
import com.lanrovo.app.html.entity.resp.GetUserBankRespBean;
import com.lanrovo.app.html.entity.resp.GetVipOrderStatusRespBean;
import com.lanrovo.app.html.entity.resp.IncomeListRespBean;
import com.lanrovo.app.html.entity.resp.IsCommonUserRespBean;
import com.lanrovo.app.html.entity.resp.LoginRespBean;
import com.lanrovo.app.html.entity.resp.MyDownUserRespBean;
import com.lanrovo.app.html.entity.resp.MyInfoRespBean;
import com.lanrovo.app.html.entity.resp.MyPointCountRespBean;
import com.lanrovo.app.html.entity.resp.PicTokenRespBean;
import com.lanrovo.app.html.entity.resp.SMSCodeRespBean;
import com.lanrovo.app.html.entity.resp.SalesRankingListRespBean;
import com.lanrovo.app.html.entity.resp.SettingPasswordRespBean;
import com.lanrovo.app.html.entity.resp.TeamMemberCountRespBean;
import com.lanrovo.app.html.entity.resp.UpdateInfoRespBean;
import com.lanrovo.app.html.entity.resp.UpdateUserBankRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoMemberRespBean;
import com.lanrovo.app.html.entity.resp.UserInfoNormalRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawAndUpdateRespBean;
import com.lanrovo.app.html.entity.resp.WithDrawRecordRespBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * login is the only path without a leading slash, so Retrofit resolves it against the base URL's
 * path, while every other path replaces that path. getActivityCityList and getActivityRights are
 * overloaded. The request-bean versions POST to activity endpoints, and the int productId versions
 * GET disgoods endpoints and return V2 beans, so the argument type picks the endpoint. genCode
 * takes the phone number then the type, and genCodeV2 takes the type then the phone number.
 * getOptionsKnown yields a raw String and needs a converter that can produce String.
 * getMyDownUserList, getBpUserList and getMyTeamList share MyDownUserRespBean.
 */
public interface IUserService {
    //登录
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("wechatbusiness/user/login")
    Observable<LoginRespBean> login(@Body LoginReqBean reqBean);

    //获取验证码
    @POST("/api-customer/user/sendAuthCode")
    Observable<SMSCodeRespBean> genCode(@Query("phoneNum") String phoneNum, @Query("type") String type);

    //修改用户基本信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/wechatbusiness/user/updateUserBasic")
    Observable<UpdateInfoRespBean> updateUserInfo(@Body UpdateInfoReqBean reqBean);

    //获取用户基本信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/wechatbusiness/user/queryUserInfoById")
    Observable<UserInfoNormalRespBean> getUserInfo(@Body UserInfoReqBean reqBean);

    //获取会员详细的信息
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/wechatbusiness/user/queryUserLevelInfoByUserId")
    Observable<UserInfoMemberRespBean> getUserInfoMember(@Body UserInfoReqBean reqBean);

    //获取个人信息
    @GET("/wechatbusiness/user/personalInfo")
    Observable<MyInfoRespBean> getMyInfo(@Query("wbUserId") String wbUserId);

    //获取我的积分
    @GET("/wechatbusiness/user/getPointCount")
    Observable<MyPointCountRespBean> getPointCount(@Query("wbUserId") String wbUserId);

    //获取我的银行卡
    @POST("/wechatbusiness/bankInfo/queryUserBankInfo")
    Observable<GetUserBankRespBean> getUserBank(@Body GetUserBankReqBean reqBean);

    //获取银行列表
    @POST("/wechatbusiness/bankInfo/queryBankInfoList")
    Observable<BankListRespBean> getBankList();

    //修改我的银行卡
    @POST("/wechatbusiness/bankInfo/insertAndUpdateBankInfo")
    Observable<UpdateUserBankRespBean> updateUserBank(@Body UpdateUserBankReqBean reqBean);

    //提现并更新银行卡信息
    @POST("/wechatbusiness/bankInfo/insertUserBankInfoAndRecord")
    Observable<WithDrawAndUpdateRespBean> withdrawAndUpdate(@Body WithdrawAndUpdateReqBean reqBean);

    //查询提现记录列表
    @POST("/wechatbusiness/bankInfo/queryUserBankWithdrawRecordPage")
    Observable<WithDrawRecordRespBean> withDrawRecord(@Body WithDrawRecordReqBean reqBean);

    //校验用户是否可以换会员
    @GET("/wechatbusiness/order/isBuy398")
    Observable<CheckUserTypeIsChangeRespBean> checkUserTypeIsChange(@Query("wbUserId") String wbUserId);

    //获取证券产品列表
    @GET("/wechatbusiness/stock/getStockList")
    Observable<GetOptionsListRespBean> getOptionsList(@Query("userTel") String userTel, @Query("offset") int offset
            , @Query("current") int current);

    //获取证券产品信息
    @GET("/wechatbusiness/stock/getStockInfo")
    Observable<GetOptionsInfoRespBean> getOptionsInfo(@Query("userTel") String userTel);

    //下载证券期权证书
    @GET("/wechatbusiness/stock/downloadOptionCredit")
    Observable<GetOptionsCertificateRespBean> getOptionsCertificate(@Query("id") int id);

    //提交证券期权渠道伙伴机构授权书
    @POST("/wechatbusiness/stock/known")
    Observable<String> getOptionsKnown(@Body GetOptionsKnownReqBean reqBean);

    //获取我的销售信息
    @GET("/wechatbusiness/sales/getMySalesInfo")
    Observable<GetMySalesInfoRespBean> getMySalesInfo(@Query("userId") String userId, @Query("timeType") int timeType);

    //获取我的现金信息
    @GET("/wechatbusiness/sales/getMyCashInfo")
    Observable<GetMyCrashInfoRespBean> getMyCashInfo(@Query("userId") String userId, @Query("timeType") int timeType);

    //校验是否设置密码
    @GET("/wechatbusiness/user/getPasswordInfo")
    Observable<GetPasswordStatusRespBean> getPasswordStatus(@Query("userId") String userId);

    //密码登录
    @POST("/wechatbusiness/user/loginByPassword")
    Observable<LoginRespBean> loginByPassword(@Body LoginByPasswordReqBean reqBean);

    //设置密码
    @POST("/wechatbusiness/user/setPassword")
    Observable<SettingPasswordRespBean> settingPassword(@Body SettingPasswordReqBean reqBean);

    /**------------------------------------------------------------------------------------------------**/
    /**-----------------------------                 乡中荟商城分割线                -------------------------/
    /**------------------------------------------------------------------------------------------------**/
    //获取会员订单混合商品列表
    @GET("/wechatbusiness/order/getProductList")
    Observable<GetProductListRespBean> getProductList(@Query("offset") int offset, @Query("current") int current);

    //创建会员订单
    @POST("/wechatbusiness/order/insertAppOrder")
    Observable<BuyMemberRespBean> buyMember(@Body BuyMemberReqBean reqBean);

    //轮询会员订单支付状态
    @GET("/wechatbusiness/order/xzh/status")
    Observable<GetVipOrderStatusRespBean> getOrderStatus(@Query("orderId") String orderId);

    //查询会员订单详情
    @GET("/wechatbusiness/order/getOrderDetail2398")
    Observable<GetMemberOrderDetailRespBean> getVipOrderDetail(@Query("orderId") String orderId);

    //查询当前所有卡列表（畅行中华和畅享中华)
    @POST("/wechatbusiness/activity/queryActivityCardList")
    Observable<GetActivityCardListRespBean> getActivityCardList(@Body GetActivityCardListReqBean reqBean);

    //根据卡查询支持的城市
    @POST("/wechatbusiness/activity/queryOpenArea")
    Observable<GetActivityCityListRespBean> getActivityCityList(@Body GetActivityCityListReqBean reqBean);

    //根据卡查询支持的门店列表
    @POST("/wechatbusiness/activity/queryStoreListByCardId")
    Observable<GetActivityCardSupportRespBean> getActivityCardSupportList(@Body GetActivityCardSupportReqBean reqBean);

    //根据卡id获取卡的详情
    @POST("/wechatbusiness/activity/queryActivityCardDetail")
    Observable<GetActivityCardDetailRespBean> getActivityCardDetail(@Body GetActivityCardDetailReqBean reqBean);

    //查询活动权益
    @POST("/wechatbusiness/activity/queryActivityRights")
    Observable<GetActivityRightsRespBean> getActivityRights(@Body GetActivityRightsReqBean reqBean);

    //查询商品详情
    @POST("/wechatbusiness/order/queryProductDetail")
    Observable<GetActivityProductDetailRespBean> getActivityProductDetail(@Body GetActivityProductDetailReqBean reqBean);

    /**------------------------------------------------------------------------------------------------**/
    /**-----------------------------                 二级商城分割线                -------------------------/
    /**------------------------------------------------------------------------------------------------**/
    //根据商品id获取开通的城市列表
    @GET("/wechatbusiness/disgoods/goodsCityList")
    Observable<GetActivityCityListRespBeanV2> getActivityCityList(@Query("productId") int productId);

    //校验商品是否存在报社好商品
    @GET("/wechatbusiness/disgoods/isExistBshGoods")
    Observable<CheckActivityHasBshGoodsRespBean> checkActivityHasBshGoods(@Query("productId") int productId);


    //根据城市和商品id获取权益列表
    @GET("/wechatbusiness/disgoods/goodsList")
    Observable<GetActivityRightsRespBeanV2> getActivityRights(@Query("productId") int productId,
                                                              @Query("areaCode") String areaCode, @Query("offset") int offset, @Query("current") int current);

    //获取详情信息
    @GET("/wechatbusiness/disgoods/goodsDetail")
    Observable<GetActivityCardDetailRespBeanV2> getActivityDetail(@Query("goodsId") int goodsId);



    //创建二维码接口
    @POST("/wechatbusiness/qr/createImg")
    Observable<GenCodeRespBean> getCode(@Body GenCodeReqBean reqBean);

    //图片上传
    @POST("/wechatbusiness/user/queryUploadToken")
    Observable<PicTokenRespBean> getPicUploadToken();

    /**------------------------------------------------------------------------------------------------**/
    /**-----------------------------                 邀请码分割线                -------------------------/
    /**------------------------------------------------------------------------------------------------**/
    //生成用户绑定邀请二维码
    @POST("/wechatbusiness/qr/makeUserBindQr")
    Observable<GenInviteCodeRespBean> getInviteCode(@Body GenInviteCodeReqBean reqBean);

    //校验输入的邀请码是否有效
    @POST("/wechatbusiness/user/queryUserInfoByLoginId")
    Observable<GetInviteInfoRespBean> getInviteInfo(@Body GetInviteInfoReqBean reqBean);

    /**------------------------------------------------------------------------------------------------**/
    /**-----------------------------                 我下的用户列表                -------------------------/
    /**------------------------------------------------------------------------------------------------**/
    //获取我获得的收益列表
    @POST("/wechatbusiness/present/queryIncomeListPage")
    Observable<IncomeListRespBean> getIncomeList(@Body IncomeListReqBean reqBean);

    //获取我下的用户列表，调接口获取
    @POST("/wechatbusiness/user/queryMyDownUserList")
    Observable<MyDownUserRespBean> getMyDownUserList(@Body MyDownUserReqBean reqBean);

    //营业部-业务员管理之消费者列表
    @POST("/wechatbusiness/user/queryBpUserList")
    Observable<MyDownUserRespBean> getBpUserList(@Body BpUserReqBean reqBean);

    //获取我的团队下的所有人列表
    @GET("/wechatbusiness/user/getMyTeamList")
    Observable<MyDownUserRespBean> getMyTeamList(@Query("isDirect") int isDirect, @Query("wbUserId") String wbUserId,
                                                 @Query("offset") int offset, @Query("current") int current);

    //查询我的团队成员数量接口
    @POST("/wechatbusiness/user/queryMyDownUserCount")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<TeamMemberCountRespBean> getTeamMemberCount(@Body TeamMemberCountReqBean reqBean);

    /**------------------------------------------------------------------------------------------------**/
    /**-----------------------------             获取销售榜单                -------------------------/
    /**------------------------------------------------------------------------------------------------**/
    @GET("/wechatbusiness/sales/getPerformanceList")
    Observable<SalesRankingListRespBean> getSalesRanking(@Query("userId") String userID, @Query("type") int type,
                                                         @Query("offset") int offset, @Query("current") int current);

    /**------------------------------------------------------------------------------------------------**/
    /**-----------------------------             获取短信验证码                -------------------------/
    /**------------------------------------------------------------------------------------------------**/
    @GET("/wechatbusiness/common/sendAuthCode")
    Observable<GenCodeRespBeanV2> genCodeV2(@Query("type") String type, @Query("phone") String phone);

    //校验是否为普通用户
    @GET("/wechatbusiness/user/isCommonUser")
    Observable<IsCommonUserRespBean> isCommonUser(@Query("phone") String Phone);
}
