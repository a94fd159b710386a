/*
 * Starts home-screen network requests for goods, cities, share codes, version info and schools.
 * Each public method asks the shared IIndexService for a typed Observable and passes it, with the
 * caller's Observer, to rx. rx runs the request on IO threads, delivers results on the main
 * thread, adds retries through RetryFunction, and binds the subscription to the destroy event of
 * the activity or fragment given at construction. getCityList alone routes its Observable through
 * the RxCache provider before rx. Results reach callers only through their Observer, as every
 * method returns void.
 */
package com.lanrovo.app.html.moudle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.lanrovo.app.html.entity.req.GenGoodsShareCodeReqBean;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.GenGoodsShareCodeRespBean;
import com.lanrovo.app.html.entity.resp.GoodsDetailRespBean;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.entity.resp.SchoolHomeListRespBean;
import com.lanrovo.app.html.entity.resp.SchoolListDeatilRespBean;
import com.lanrovo.app.html.entity.resp.SchoolTypeListRespBean;
import com.lanrovo.app.html.net.ServiceFactory;
import com.lanrovo.app.html.net.cache.CacheFactory;
import com.lanrovo.app.html.net.function.RetryFunction;
import com.lanrovo.app.html.service.IIndexService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.EvictProvider;

public class IndexMoudle {

    /**
     * Decides in rx which destroy event ends a request. Only RxAppCompatActivity or RxFragment
     * providers lead to a subscription.
     */
    private LifecycleProvider lifecycleProvider;

    public IndexMoudle(LifecycleProvider lifecycleProvider) {
        this.lifecycleProvider = lifecycleProvider;
    }


    /**
     * Static, so every IndexMoudle instance shares one service, created when the class is first
     * used.
     */
    private static final IIndexService indexService = ServiceFactory.genIndexService();


    /**
     * 获取 商品列表
     *
     * @param areaId
     * @param current
     * @param offset
     * @param observer
     */
    public void getGoodsList(String areaId, int current, int offset, Observer observer) {
        // Paging arguments are taken as current then offset and passed on in that order.
        Observable<GoodsListRespBean> observable = indexService.getGoodsList(areaId, current, offset);

        rx(observable, observer);
    }

    /**
     * 获取商品详情
     *
     * @param id
     * @param observer
     */
    public void getGoodsDetail(int id, Observer observer) {
        Observable<GoodsDetailRespBean> observable = indexService.getGoodsDetail(id);
        rx(observable, observer);

    }

    /**
     * 获取城市列表
     *
     * @param observer
     */
    public void getCityList(Observer observer) {
        // The raw network Observable is only a source here. The cache provider below wraps it and
        // decides whether it runs.
        Observable<CityListRespBean> observable = indexService.getCityList();

        // 本地缓存
        observable = CacheFactory.getCacheProviders()
                .getCacheCityList(observable, new EvictProvider(true));
        // EvictProvider(true) tells RxCache to evict the stored city list, so each call fetches
        // again and stores the fresh result.
        rx(observable, observer);

    }

    /***
     * 生成 商品分享 二维码
     *
     * @param url 商品详情页链接
     * @param goodsId
     * @param observer
     */
    public void genGoodsShareCodeBean(String url, int goodsId, String wbUserId, Observer observer) {
        // The share link, goods id and user id are packed into one request bean in constructor
        // order: url, goodsId, wbUserId.
        GenGoodsShareCodeReqBean genGoodsShareCodeReqBean = new GenGoodsShareCodeReqBean(url,
                goodsId, wbUserId);
        Observable<GenGoodsShareCodeRespBean> observable =
                indexService.genGoodsShareCodeBean(genGoodsShareCodeReqBean);
        rx(observable, observer);

    }

    /***
     * 获取版本更新信息
     *
     * @param sysType 系统类型
     * @param observer
     */
    public void getVersionInfo(String sysType, Observer observer) {

        // The response arrives as a raw String, not a response bean, so parsing is left to the
        // observer.
        Observable<String> observable =
                indexService.getVersionInfo(sysType);
        rx(observable, observer);

    }

    /**
     *  获取 学校列表 首页
     * @param observer
     */
    public void getSchoolHomeList(Observer observer) {

        Observable<SchoolHomeListRespBean> observable =
                indexService.getSchoolHomeList();
        rx(observable, observer);

    }

    /**
     *  获取 学校列表
     * @param schoolTypeId
     * @param offset
     * @param current
     * @param observer
     */
    public void getSchoolTypeList(int schoolTypeId, int offset, int current, Observer observer) {

        // Paging arguments here come as offset then current, the reverse of getGoodsList, and are
        // passed on in this order.
        Observable<SchoolTypeListRespBean> observable =
                indexService.getSchoolTypeList(schoolTypeId, offset, current);
        rx(observable, observer);

    }

    /**
     *  获取 学校详细
     * @param id
     * @param observer
     */
    public void getSchoolListDetail(int id, Observer observer) {

        Observable<SchoolListDeatilRespBean> observable =
                indexService.getSchoolListDetail(id);
        rx(observable, observer);

    }




    // -------------------------------------------------------------------------------------------
    private void rx(Observable observable, Observer observer) {
        // subscribeOn puts the request on an IO thread, and observeOn moves results to the main
        // thread. retryWhen sits last, so a retry resubscribes the whole upstream, including the
        // IO scheduling, and sends the request again.
        observable = observable.subscribeOn(Schedulers.io())  // 被观察者 事件产生线程
                .unsubscribeOn(Schedulers.io())  // 被观察者 事件取消线程
                .observeOn(AndroidSchedulers.mainThread())// 观察者 事件消耗线程
                .retryWhen(new RetryFunction()) // 被观察者， 是否重新连接
        ;

        // 绑定生命周期，销毁时取消订阅
        if (lifecycleProvider instanceof RxAppCompatActivity) {
            // bindUntilEvent ends the stream when the activity emits DESTROY, so no further
            // results reach the observer after that.
            observable.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(observer);

        } else if (lifecycleProvider instanceof RxFragment) {
            // If the provider is neither type, nothing subscribes. The Observable is lazy, so the
            // request is then never sent and the observer gets no callback.
            observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(observer);
        }
    }
}
