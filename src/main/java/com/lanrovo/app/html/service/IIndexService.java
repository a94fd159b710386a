/*
 * Retrofit endpoints for the index screens: version check, city list, goods list and detail, goods
 * share QR code, and the school lists and detail. Each method returns an RxJava Observable of one
 * response bean; query parameters and the single request body come from its arguments.
 */
package com.lanrovo.app.html.service;

import com.lanrovo.app.html.entity.req.GenGoodsShareCodeReqBean;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.GenGoodsShareCodeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.entity.resp.SchoolHomeListRespBean;
import com.lanrovo.app.html.entity.resp.SchoolListDeatilRespBean;
import com.lanrovo.app.html.entity.resp.SchoolTypeListRespBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths starting with a slash replace any path on the Retrofit base URL. getGoodsList takes
 * current before offset, but getSchoolTypeList takes offset before current, so copying positional
 * arguments between them swaps the query values. getVersionInfo yields a raw String and needs a
 * converter that can produce String. getCityList returns the bean type that
 * CacheProviders.getCacheCityList wraps.
 */
public interface IIndexService {

    //版本检查
    @GET("/wechatbusiness/common/getAppUpgradeInfo")
    Observable<String> getVersionInfo(@Query("sysType") String sysType);

    //获取城市列表
    @GET("/wechatbusiness/bp/goods/areaList")
    Observable<CityListRespBean> getCityList();

    //获取服务专区列表
    @GET("/wechatbusiness/bp/goods/list")
    Observable<GoodsListRespBean> getGoodsList(@Query("areaCode") String areaCode, @Query("current") int current, @Query("offset") int offset);

    //获取服务专区奖励详情
    @GET("/wechatbusiness/bp/goods/detail")
    Observable<GoodsDetailRespBean> getGoodsDetail(@Query("goodsId") int goodsId);

    //生成商品分享二维码
    @POST("/wechatbusiness/qr/makeGoodsQr")
    Observable<GenGoodsShareCodeRespBean> genGoodsShareCodeBean(@Body GenGoodsShareCodeReqBean reqBean);

    //获取首页校友助学数据列表
    @GET("/wechatbusiness/school/topList")
    Observable<SchoolHomeListRespBean> getSchoolHomeList();

    //获取校友助学列表
    @GET("/wechatbusiness/school/infoList")
    Observable<SchoolTypeListRespBean> getSchoolTypeList(@Query("schoolTypeId")int schoolTypeId,@Query("offset")int offset,@Query("current")int current);

    //获取校友助学项目详情
    @GET("/wechatbusiness/school/detail")
    Observable<SchoolListDeatilRespBean> getSchoolListDetail(@Query("id")int id);

}
