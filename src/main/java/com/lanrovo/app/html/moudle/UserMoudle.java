/*
 * Gives screens one call per user-service operation and delivers each response to a
 * caller-supplied Observer. Each public method builds or forwards a request, gets an Observable
 * from the shared IUserService, and hands it to rx. rx puts the work on an IO thread, delivers
 * results on the Android main thread, retries through RetryFunction, and ties the subscription to
 * the DESTROY event of the activity or fragment passed to the constructor. Apart from that
 * provider, the instances hold no state and need no call order; every instance shares one static
 * service.
 */
package com.lanrovo.app.html.moudle;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;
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
import com.lanrovo.app.html.net.ServiceFactory;
import com.lanrovo.app.html.net.function.RetryFunction;
import com.lanrovo.app.html.service.IUserService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserMoudle {

    /**
     * Created once, when the class is initialised, by ServiceFactory. Every UserMoudle instance
     * and every method below uses this one instance.
     */
    private static final IUserService iUserService = ServiceFactory.genUserService();
    /**
     * Read only in rx, to pick the destroy event that ends each subscription. It is held as a raw
     * LifecycleProvider, so either ActivityEvent or FragmentEvent can be passed to bindUntilEvent
     * there.
     */
    private LifecycleProvider lifecycleProvider;

    /**
     * The provider should be an RxAppCompatActivity or an RxFragment. For any other provider,
     * including null, rx matches neither branch. Nothing is subscribed, and the observer gets no
     * callbacks at all.
     */
    public UserMoudle(LifecycleProvider lifecycleProvider){
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * The purpose argument is fixed to "register" and placed after the phone. genCodeV2 sends the
     * same two values in the opposite parameter order, so they are not interchangeable without
     * checking IUserService.
     */
    public void genCode(String phone, Observer observer){
        Observable<SMSCodeRespBean> observable = iUserService.genCode(phone, "register");
        rx(observable, observer);
    }

    /**
     * Uses the same fixed "register" purpose as genCode, so the code sent with that call is
     * verified under the same purpose. The observer receives a LoginRespBean on the main thread.
     */
    public void login(String phone, String code, Observer observer){
        Observable<LoginRespBean> observable = iUserService.login(
                new LoginReqBean(phone, code, "register"));
        rx(observable, observer);
    }

    /**
     * Takes no arguments. The token in PicTokenRespBean is obtained here, separately from
     * updateUserInfo, which only takes the resulting head-picture value as a string.
     */
    public void getPicUploadToken(Observer observer){
        Observable<PicTokenRespBean> observable = iUserService.getPicUploadToken();
        rx(observable, observer);
    }

    /**
     * The three strings are packed into UpdateInfoReqBean in the order head picture, user id,
     * nickname. Swapping arguments at a call site compiles silently, because all three are
     * Strings.
     */
    public void updateUserInfo(String userHeadpic, String userId, String userNick, Observer observer){
        Observable<UpdateInfoRespBean> observable = iUserService.updateUserInfo(
                new UpdateInfoReqBean(userHeadpic, userId, userNick));
        rx(observable, observer);
    }

    /**
     * Sends the same UserInfoReqBean as getUserInfoMember but calls a different service method,
     * which answers with UserInfoNormalRespBean rather than the member variant.
     */
    public void getUserInfo(String wbUserId, Observer observer){
        Observable<UserInfoNormalRespBean> observable = iUserService.getUserInfo(new UserInfoReqBean(wbUserId));
        rx(observable, observer);
    }

    public void getUserInfoMember(String wbUserId, Observer observer){
        Observable<UserInfoMemberRespBean> observable = iUserService.getUserInfoMember(new UserInfoReqBean(wbUserId));
        rx(observable, observer);
    }

    /**
     * This method and getMySalesInfo, getMyCashInfo, getSalesRanking, settingPassword and
     * getPasswordStatus take a userId. Most other methods take a wbUserId. Each value is forwarded
     * unchanged.
     */
    public void getTeamMemberCount(String userId, Observer observer){
        Observable<TeamMemberCountRespBean> observable = iUserService.getTeamMemberCount(new TeamMemberCountReqBean(userId));
        rx(observable, observer);
    }

    public void getInviteCode(String wbUserId, Observer observer){
        Observable<GenInviteCodeRespBean> observable = iUserService.getInviteCode(new GenInviteCodeReqBean(wbUserId));
        rx(observable, observer);
    }

    public void getCode(String wbUserId, Observer observer){
        Observable<GenCodeRespBean> observable = iUserService.getCode(new GenCodeReqBean(wbUserId));
        rx(observable, observer);
    }

    /**
     * year, month, offset and current go into IncomeListReqBean in exactly this order. The paging
     * pair offset/current is passed through unchanged here and in every other paged call below.
     */
    public void getIncomeList(String wbUserId, int year, int month, int offset, int current, Observer observer){
        Observable<IncomeListRespBean> observable = iUserService.getIncomeList(new IncomeListReqBean(wbUserId, year, month, offset, current));
        rx(observable, observer);
    }

    /**
     * isDirect comes second here. getMyTeamList takes the same values with isDirect first and
     * returns the same MyDownUserRespBean, so call sites must follow each signature.
     */
    public void getMyDownUserList(String wbUserId, int isDirect, int offset, int current, Observer observer){
        Observable<MyDownUserRespBean> observable = iUserService.getMyDownUserList(
                new MyDownUserReqBean(wbUserId, isDirect, offset, current));
        rx(observable, observer);
    }

    /**
     * Answers with MyDownUserRespBean, the same type as the down-user and team lists. One observer
     * type can handle all three lists.
     */
    public void getBpUserList(String wbUserId, int offset, int current, Observer observer){
        Observable<MyDownUserRespBean> observable = iUserService.getBpUserList(
                new BpUserReqBean(wbUserId, offset, current));
        rx(observable, observer);
    }

    /**
     * withdrawType is forwarded as an int inside GetUserBankReqBean. The method places no range
     * rule on it.
     */
    public void getUserBank(String wbUserId, int withdrawType, Observer observer){
        Observable<GetUserBankRespBean> observable = iUserService.getUserBank(
                new GetUserBankReqBean(wbUserId, withdrawType));
        rx(observable, observer);
    }

    public void getBankList(Observer observer){
        Observable<BankListRespBean> observable = iUserService.getBankList();
        rx(observable, observer);
    }

    /**
     * The caller builds the request bean. This method and the other bean-taking methods below
     * forward it to the service as is, with no check of their own.
     */
    public void withdrawAndUpdate(WithdrawAndUpdateReqBean withdrawAndUpdateReqBean, Observer observer){
        Observable<WithDrawAndUpdateRespBean> observable = iUserService.withdrawAndUpdate(
                withdrawAndUpdateReqBean);
        rx(observable, observer);
    }

    public void updateUserBank(UpdateUserBankReqBean updateUserBankReqBean, Observer observer){
        Observable<UpdateUserBankRespBean> observable = iUserService.updateUserBank(
                updateUserBankReqBean);
        rx(observable, observer);
    }

    public void withDrawRecord(WithDrawRecordReqBean withDrawRecordReqBean, Observer observer){
        Observable<WithDrawRecordRespBean> observable = iUserService.withDrawRecord(
                withDrawRecordReqBean);
        rx(observable, observer);
    }

    public void getInviteInfo(String loginId, Observer observer){
        Observable<GetInviteInfoRespBean> observable = iUserService.getInviteInfo(
                new GetInviteInfoReqBean(loginId));
        rx(observable, observer);
    }

    /**
     * offset and current go to the service as direct arguments, not wrapped in a request bean.
     */
    public void getProductList(int offset, int current, Observer observer){
        Observable<GetProductListRespBean> observable = iUserService.getProductList(offset, current);
        rx(observable, observer);
    }

    /**
     * This overload wraps productId and areaCode in a request bean and yields
     * GetActivityCityListRespBean. The single-argument overload below passes only productId and
     * yields the V2 response type.
     */
    public void getActivityCityList(int productId, String areaCode, Observer observer){
        Observable<GetActivityCityListRespBean> observable = iUserService.getActivityCityList(
                new GetActivityCityListReqBean(productId, areaCode));
        rx(observable, observer);
    }

    /**
     * Java picks this overload by arity. An observer written for the bean-based overload above
     * will receive a GetActivityCityListRespBeanV2 instead.
     */
    public void getActivityCityList(int productId, Observer observer){
        Observable<GetActivityCityListRespBeanV2> observable = iUserService.getActivityCityList(productId);
        rx(observable, observer);
    }

    /**
     * This overload sends a request bean with actId and activityCode and yields
     * GetActivityRightsRespBean. The paged overload below filters by areaCode and yields the V2
     * type.
     */
    public void getActivityRights(int productId, String actId, String activityCode, Observer observer){
        Observable<GetActivityRightsRespBean> observable = iUserService.getActivityRights(
                new GetActivityRightsReqBean(productId, actId, activityCode));
        rx(observable, observer);
    }

    /**
     * productId, areaCode, offset and current go as direct arguments. Java tells this overload
     * apart from the one above by its parameter types: int, String, int, int versus int, String,
     * String.
     */
    public void getActivityRights(int productId, String areaCode, int offset, int current, Observer observer){
        Observable<GetActivityRightsRespBeanV2> observable = iUserService.getActivityRights(productId, areaCode, offset, current);
        rx(observable, observer);
    }

    public void checkActivityHasBshGoods(int productId, Observer observer){
        Observable<CheckActivityHasBshGoodsRespBean> observable = iUserService.checkActivityHasBshGoods(productId);
        rx(observable, observer);
    }

    public void getActivityCardList(GetActivityCardListReqBean getActivityCardListReqBean, Observer observer){
        Observable<GetActivityCardListRespBean> observable = iUserService.getActivityCardList(
                getActivityCardListReqBean);
        rx(observable, observer);
    }

    /**
     * wbUserId and cardId are both Strings, so their order inside GetActivityCardDetailReqBean
     * must match this signature.
     */
    public void getActivityCardDetail(String wbUserId, String cardId, Observer observer){
        Observable<GetActivityCardDetailRespBean> observable = iUserService.getActivityCardDetail(
                new GetActivityCardDetailReqBean(wbUserId, cardId));
        rx(observable, observer);
    }

    public void getActivityCardSupportList(String cardId, Observer observer){
        Observable<GetActivityCardSupportRespBean> observable = iUserService.getActivityCardSupportList(
                new GetActivityCardSupportReqBean(cardId));
        rx(observable, observer);
    }

    /**
     * productId is a String here, although the activity city and rights calls take it as an int.
     * Callers must convert it themselves.
     */
    public void getActivityProductDetail(String productId, String wbUserId, Observer observer){
        Observable<GetActivityProductDetailRespBean> observable = iUserService.getActivityProductDetail(
                new GetActivityProductDetailReqBean(productId, wbUserId));
        rx(observable, observer);
    }

    public void buyMember(BuyMemberReqBean buyMemberReqBean, Observer observer){
        Observable<BuyMemberRespBean> observable = iUserService.buyMember(buyMemberReqBean);
        rx(observable, observer);
    }

    /**
     * The order id is passed directly, without a request bean. getOrderStatus also takes an order
     * id but returns GetVipOrderStatusRespBean rather than the order detail.
     */
    public void getVipOrderDetail(String orderId, Observer observer){
        Observable<GetMemberOrderDetailRespBean> observable = iUserService.getVipOrderDetail(orderId);
        rx(observable, observer);
    }

    public void isCommonUser(String phone, Observer observer){
        Observable<IsCommonUserRespBean> observable = iUserService.isCommonUser(phone);
        rx(observable, observer);
    }

    public void getMySalesInfo(String userId, int timeType, Observer observer){
        Observable<GetMySalesInfoRespBean> observable = iUserService.getMySalesInfo(userId, timeType);
        rx(observable, observer);
    }

    public void getMyCashInfo(String userId, int timeType, Observer observer){
        Observable<GetMyCrashInfoRespBean> observable = iUserService.getMyCashInfo(userId, timeType);
        rx(observable, observer);
    }

    public void checkUserTypeIsChange(String wbUserId, Observer observer){
        Observable<CheckUserTypeIsChangeRespBean> observable = iUserService.checkUserTypeIsChange(wbUserId);
        rx(observable, observer);
    }

    /**
     * type, offset and current are forwarded in this order after userId. The int arguments are not
     * checked here.
     */
    public void getSalesRanking(String userId, int type, int offset, int current, Observer observer){
        Observable<SalesRankingListRespBean> observable = iUserService.getSalesRanking(userId, type, offset, current);
        rx(observable, observer);
    }

    public void getMyInfo(String wbUserId, Observer observer){
        Observable<MyInfoRespBean> observable = iUserService.getMyInfo(wbUserId);
        rx(observable, observer);
    }

    public void getPointCount(String wbUserId, Observer observer){
        Observable<MyPointCountRespBean> observable = iUserService.getPointCount(wbUserId);
        rx(observable, observer);
    }

    /**
     * The same values as getMyDownUserList, but with isDirect first. They are sent as separate
     * arguments rather than in a bean.
     */
    public void getMyTeamList(int isDirect, String wbUserId, int offset, int current, Observer observer){
        Observable<MyDownUserRespBean> observable = iUserService.getMyTeamList(isDirect, wbUserId, offset, current);
        rx(observable, observer);
    }

    public void settingPassword(String userId, String password, Observer observer){
        Observable<SettingPasswordRespBean> observable = iUserService.settingPassword(
                new SettingPasswordReqBean(userId, password));
        rx(observable, observer);
    }

    public void getPasswordStatus(String userId, Observer observer){
        Observable<GetPasswordStatusRespBean> observable = iUserService.getPasswordStatus(userId);
        rx(observable, observer);
    }

    /**
     * Here "register" is the first service argument and the phone the second, the reverse of
     * genCode. The response is the GenCodeRespBeanV2 type.
     */
    public void genCodeV2(String phone, Observer observer){
        Observable<GenCodeRespBeanV2> observable = iUserService.genCodeV2("register", phone);
        rx(observable, observer);
    }

    /**
     * Yields the same LoginRespBean type as login, so one observer can handle either sign-in path.
     */
    public void loginByPassword(String phone, String password, Observer observer){
        Observable<LoginRespBean> observable = iUserService.loginByPassword(
                new LoginByPasswordReqBean(phone, password));
        rx(observable, observer);
    }

    public void getOptionsInfo(String userTel, Observer observer){
        Observable<GetOptionsInfoRespBean> observable = iUserService.getOptionsInfo(userTel);
        rx(observable, observer);
    }

    /**
     * The observable carries a raw String rather than a response bean. The observer must parse or
     * accept the body itself.
     */
    public void getOptionsKnown(String ids, Observer observer){
        Observable<String> observable = iUserService.getOptionsKnown(new GetOptionsKnownReqBean(ids));
        rx(observable, observer);
    }

    public void getOptionsList(String userTel, int offset, int current, Observer observer){
        Observable<GetOptionsListRespBean> observable = iUserService.getOptionsList(userTel, offset, current);
        rx(observable, observer);
    }

    /**
     * The id is an int passed directly to the service.
     */
    public void getOptionsCertificate(int id, Observer observer){
        Observable<GetOptionsCertificateRespBean> observable = iUserService.getOptionsCertificate(id);
        rx(observable, observer);
    }

    public void getActivityDetail(int goodsId, Observer observer){
        Observable<GetActivityCardDetailRespBeanV2> observable = iUserService.getActivityDetail(goodsId);
        rx(observable, observer);
    }

    public void getOrderStatus(String orderId, Observer observer){
        Observable<GetVipOrderStatusRespBean> observable = iUserService.getOrderStatus(orderId);
        rx(observable, observer);
    }

    /**
     * Raw Observable and Observer types let every public method share this one helper, whatever
     * its response type. Type agreement between the two is not checked at compile time.
     */
    private void rx(Observable observable, Observer observer){
        // The reassignment matters: each operator returns a new Observable, and without it the
        // scheduling and retry would be lost. subscribeOn(io) runs the upstream call off the main
        // thread. unsubscribeOn(io) moves disposal, such as on DESTROY, off the main thread too.
        // retryWhen resubscribes the whole upstream chain, which again runs on io, whenever
        // RetryFunction's handler emits.
        observable = observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(new RetryFunction())
        ;

        // RxAppCompatActivity is tested first. A provider matching neither branch is skipped
        // silently, with no subscription and no callbacks.
        if (lifecycleProvider instanceof RxAppCompatActivity){
            // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no
            // callback reaches the observer after onDestroy.
            observable.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(observer);
        }else if (lifecycleProvider instanceof RxFragment){
            // The fragment branch binds to FragmentEvent.DESTROY. An ActivityEvent would never be
            // emitted by a fragment provider, so the stream would never be ended by the lifecycle.
            observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(observer);
        }
    }

}
