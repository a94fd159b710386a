/*
 * Shows the membership rights of one product for a chosen area, and lets a non-member buy it. The
 * intent extras give the product, membership flag, recommender and price. The screen then resolves
 * the location, or falls back to a fixed code, and asks the presenter for page 1 of rights; the
 * presenter answers through flushData (replace) or addData (append). Buying is a chain: pay() asks
 * the presenter to check the product, checkActivityHasBshGoodsResult either opens order entry or
 * sends a buy request, insertOrderFinish keeps the order id and opens the method dialog, and
 * QmsBus events in initBus carry on from there. City choice also arrives on the bus and reloads
 * the list.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.req.BuyMemberReqBean;
import com.lanrovo.app.html.entity.resp.BuyMemberRespBean;
import com.lanrovo.app.html.entity.resp.CheckActivityHasBshGoodsRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBeanV2;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBean;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBeanV2;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.adapter.MemberInterestsAdapterV2;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.dialog.PayVipMethodSelectDialog;
import com.lanrovo.app.html.ui.presenter.MemberInterestsPresenter;
import com.lanrovo.app.html.ui.view.IMemberInterestsView;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.GDLocationUtil;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.SpaceItemDecoration;

import java.util.ArrayList;

public class MemberInterestsActivity extends BaseActivity<MemberInterestsPresenter> implements IMemberInterestsView, OnRefreshLoadMoreListener {


    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    /**
     * Stays -1 when the extra is absent; getActivityRights, toLocationActivity and pay then log
     * and stop.
     */
    private int productId;

    private boolean isMember;
    private String recommendId;
    private String recommendName;
    private String recommendAvator;
    private double price;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;

    /**
     * One-based page number: reset to 1 for each fresh load or refresh, and raised by one for each
     * load-more.
     */
    private int currentPageIndex;

    /**
     * cityCode is the code sent with rights requests, refresh and load-more, while areaCode and
     * areaName travel with a purchase; every path that picks an area sets both together.
     */
    private String cityCode;
    private String cityName;
    private String districtName;

    private String areaCode;
    private String areaName;
    private String actId;
    /**
     * Set only in insertOrderFinish; the Alipay code screen and the pay result screen read it, so
     * they expect an order to have been created first.
     */
    private String orderId;

    private MemberInterestsAdapterV2 adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeShopActivity in onDestroy, so the helper only holds this screen while
        // it is alive.
        ActivityHelper.getInstance().addShopActivity(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_member_interests;
    }

    @Override
    protected void initPresenter(Intent intent) {
        // getExtras() must be non-null here; missing keys fall back to -1, false, empty strings
        // and 0.
        productId = intent.getExtras().getInt("productId", -1);
        isMember = intent.getExtras().getBoolean("isMember", false);
        recommendId = intent.getExtras().getString("recommendId", "");
        recommendName = intent.getExtras().getString("recommendName", "");
        recommendAvator = intent.getExtras().getString("recommendAvator", "");
        price = intent.getExtras().getDouble("price", 0);

        mPresenter = new MemberInterestsPresenter(this, this);
    }

    @Override
    protected void initView() {
        // Registers the bus receiver for this activity; city selection and every payment step are
        // handled there, not in click handlers.
        initBus();

        // Members see neither the recommender row nor the pay button, so the purchase flow is only
        // reachable for non-members.
        if (isMember) {
            llRecommend.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
        } else {
            llRecommend.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.VISIBLE);
        }

        tvNick.setText(TextUtils.isEmpty(recommendName) ? "" : recommendName);
        if (!TextUtils.isEmpty(recommendAvator)) {
            GlideApp.with(this).load(recommendAvator).apply(new RequestOptions().circleCrop()).into(ivPic);
        }
        // The price goes through the "0.00" pattern, so a price of 99.5 is shown as ￥99.50
        // followed by the fixed suffix.
        tvPay.setText("￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price) + "立即购买");

        // The loading state is shown before the asynchronous location lookup and cleared first
        // thing in both the result and error callbacks.
        mPresenter.onLoading();
        GDLocationUtil.getLocation(new GDLocationUtil.MyLocationListener() {

            @Override
            public void result(AMapLocation location) {
                mPresenter.onLoadinged();

                // The location's ad code becomes both the request code and the order's area code,
                // and is persisted with the city and district names.
                cityCode = location.getAdCode();
                cityName = location.getCity();
                String districtName = location.getDistrict();
                tvCity.setText(districtName);

                areaCode = cityCode;
                areaName = districtName;
                SpUtils.setParam(App.getContext(), "activityCityCode", areaCode);
                SpUtils.setParam(App.getContext(), "activityCityName", cityName);
                SpUtils.setParam(App.getContext(), "activityDistrictName", districtName);

                tvCity.setText(areaName);
                // actId is cleared before each load that follows location resolution.
                actId = "";
                getActivityRights(cityCode);
            }

            @Override
            public void error() {
                mPresenter.onLoadinged();
                tvCity.setText("全国");
                // The fallback code is both requested and persisted, while the label shows "全国".
                // The order takes the same fallback as its area.
                cityCode = "000000";
                areaCode = cityCode;
                areaName = "全国";

                actId = "";
                getActivityRights(cityCode);
                SpUtils.setParam(App.getContext(), "activityCityCode", cityCode);
            }
        });

        // Both gestures report to this activity: onRefresh reloads page 1 and onLoadMore fetches
        // the next page.
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);

        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.addItemDecoration(new SpaceItemDecoration(0, 10));
        // The adapter starts empty. It is bound to the RecyclerView before setEmptyView(int),
        // because that call inflates the empty layout into the bound view, and the empty layout
        // shows until rows arrive.
        adapter = new MemberInterestsAdapterV2(new ArrayList<>());
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The outer field is named through the activity because the callback parameter
                // shadows it. A row whose isNeedCheck is 1 opens the fixed web page; any other
                // value opens card detail for its goodsId.
                GetActivityRightsRespBeanV2.BodyBean.RowsBean rowsBean = MemberInterestsActivity.this.adapter.getItem(position);
                if (rowsBean.getIsNeedCheck() == 1) {
                    toWebActivity();
                } else {
                    toCardDetailActivity(rowsBean.getGoodsId());
                }
            }
        });
    }

    private void toCardDetailActivity(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        UIHelper.toActivity(this, ActivityCardDetailActivityV2.class, bundle);
    }

    private void toCardListActivity(String rightsId) {
        Bundle bundle = new Bundle();
        bundle.putString("rightsId", rightsId);
        bundle.putInt("productId", productId);
        UIHelper.toActivity(this, ActivityCardListActivity.class, bundle);
    }

    private void toWebActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://shop.example/store/5");
        UIHelper.toActivity(this, WebActivity.class, bundle);
    }

    private void initBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                if (event.getType() == EventType.TYPE_RIGHTS_SELECT_CITY) {
                    // The payload is cast without a check, so a city event carrying another type
                    // would throw ClassCastException.
                    GetActivityCityListRespBeanV2.BodyBean bodyBean = (GetActivityCityListRespBeanV2.BodyBean) event.getEvent();
                    String cityCode = bodyBean.getAreaCode();
                    String cityName = bodyBean.getAreaName();

                    // Only the last dash-separated segment is shown, for example "A-B-C" shows
                    // "C"; a name without a dash is shown whole, and an empty name leaves the
                    // label empty, while areaName keeps the full string.
                    String districtName = "";
                    if (!TextUtils.isEmpty(cityName)) {
                        String[] strs = cityName.split("-");
                        if (strs != null && strs.length != 0) {
                            districtName = strs[strs.length - 1];
                        }
                    }
                    MemberInterestsActivity.this.cityCode = cityCode;
                    tvCity.setText(districtName);

                    areaCode = cityCode;
                    areaName = cityName;
                    getActivityRights(cityCode);
                }

                // The WeChat and Alipay app choices are passed to the presenter; the scan-code
                // choice opens the QR screen with the stored orderId, productId, the fixed type
                // and the formatted price.
                if (event.getType() == EventType.TYPE_SELECT_PAY_METHOD) {
                    if (event.getCode() == EventType.TYPE_SELECT_PAY_METHOD_CODE_WX) {
                        //微信支付
                        mPresenter.payByWx();
                    } else if (event.getCode() == EventType.TYPE_SELECT_PAY_METHOD_CODE_ALI) {
                        //支付宝app
                        mPresenter.payByAli();
                    } else if (event.getCode() == EventType.TYPE_SELECT_PAY_METHOD_CODE_OTHER) {
                        // 支付宝扫码
                        Bundle bundle = new Bundle();
                        bundle.putString("orderId", orderId);
                        bundle.putInt("productId", productId);
                        bundle.putString("type", "398");
                        bundle.putString("money", "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));
                        UIHelper.toActivity(MemberInterestsActivity.this, ZFBPayCodeActivity.class, bundle);
                    }
                }

                // Only the success and cancel codes act; any other WeChat result code is ignored,
                // as are Alipay codes other than success and fail below.
                if (event.getType() == EventType.TYPE_WX_PAY_RESULT){
                    switch (event.getCode()){
                        case EventType.TYPE_WX_PAY_RESULT_CODE_SUCCESS:
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_WX_PAY_RESULT_CODE_CANCEL:
                            ToastUtils.showToast("支付取消");
                            break;
                    }
                }

                if (event.getType() == EventType.TYPE_ALI_PAY_RESULT) {
                    switch (event.getCode())
                    {
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_SUCCESS:
                            toPaySuccessActivity();
                            break;
                        case EventType.TYPE_ALI_PAY_RESULT_CODE_FAIL:
                            ToastUtils.showToast("支付失败");
                            break;
                    }
                }

            }
        });
    }

    /**
     * Carries the same type, order and money values as the QR screen bundle, so both paths reach
     * the result screen with matching data.
     */
    private void toPaySuccessActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "398");
        bundle.putInt("productId", productId);
        bundle.putString("orderId", orderId);
        bundle.putString("money", "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));
        UIHelper.toActivity(this, PayResultActivityV2.class, bundle);
    }

    /**
     * Every fresh load restarts at page 1, so the reply comes back through flushData and replaces
     * the rows.
     */
    private void getActivityRights(String activityCode) {
        if (productId == -1) {
            Logger.e("productId异常");
            return;
        }
        currentPageIndex = 1;
        mPresenter.getActivityRights(productId, activityCode, currentPageIndex);
    }

    @Override
    protected void initData() {

    }

    /**
     * img_location closes the screen. tv_city opens the city list, and a new city is applied when
     * a TYPE_RIGHTS_SELECT_CITY event reaches initBus. tv_pay starts the purchase chain.
     */
    @OnClick({R.id.img_location, R.id.tv_city, R.id.tv_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_location:
                finish();
                break;
            case R.id.tv_city:
                toLocationActivity();
                break;
            case R.id.tv_pay:
                pay();
                break;
        }
    }

    private void toLocationActivity() {
        if (productId == -1) {
            Logger.e("productId异常");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        UIHelper.toActivity(this, ActivityCityListActivity.class, bundle);
    }

    private void pay() {
        if (productId == -1) {
            Logger.e("productId异常");
            return;
        }

        // First purchase step; the answer arrives in checkActivityHasBshGoodsResult.
        mPresenter.checkActivityHasBshGoods(productId);
    }

    @Override
    public void flushData(GetActivityRightsRespBean getActivityRightsRespBean) {
        if (getActivityRightsRespBean == null) {
            return;
        }
        if (getActivityRightsRespBean.getBody() == null) {
            return;
        }
    }

    @Override
    public void checkActivityHasBshGoodsResult(CheckActivityHasBshGoodsRespBean checkActivityHasBshGoodsRespBean) {
        if (checkActivityHasBshGoodsRespBean == null) {
            return;
        }

        // A body of 1 opens order entry with the area, actId, recommender, price and a string
        // productId. Any other value sends a buy request with empty consignee fields, and its
        // reply reaches insertOrderFinish.
        if (checkActivityHasBshGoodsRespBean.getBody() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId + "");
            bundle.putString("areaCode", areaCode);
            bundle.putString("areaName", areaName);
            bundle.putString("actId", actId);

            bundle.putString("recommendId", recommendId);
            bundle.putDouble("price", price);
            UIHelper.toActivity(this, MemberOrderInsertActivity.class, bundle);
        } else {
            BuyMemberReqBean buyMemberReqBean = new BuyMemberReqBean();
            buyMemberReqBean.setConsignee("");
            buyMemberReqBean.setConsigneePhone("");
            buyMemberReqBean.setAddress("");
            buyMemberReqBean.setUserPId(recommendId);
            buyMemberReqBean.setAreaCode(areaCode);
            buyMemberReqBean.setAreaName(areaName);
            buyMemberReqBean.setProductId(productId + "");

            buyMemberReqBean.setActId(actId);
            mPresenter.buyMember(buyMemberReqBean);
        }
    }

    @Override
    public void insertOrderFinish(BuyMemberRespBean buyMemberRespBean) {
        if (buyMemberRespBean == null) {
            return;
        }

        if (buyMemberRespBean.getBody() == null) {
            return;
        }

        // The order id is stored before the dialog opens, so later pay-method and result events
        // can read it.
        orderId = buyMemberRespBean.getBody().getOrderId();
        PayVipMethodSelectDialog dialog = new PayVipMethodSelectDialog();
        dialog.show(getSupportFragmentManager(), "payMethod");
    }

    @Override
    public void flushData(GetActivityRightsRespBeanV2 getActivityRightsRespBeanV2) {
        // The refresh indicator is closed before the body check; a null body is logged and the
        // current rows stay.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
        if (getActivityRightsRespBeanV2.getBody() == null) {
            Logger.e("数据异常");
            return;
        }

        adapter.replaceData(getActivityRightsRespBeanV2.getBody().getRows());
    }

    @Override
    public void addData(GetActivityRightsRespBeanV2 getActivityRightsRespBeanV2) {
        // The load-more indicator is closed in every case; a null body appends nothing.
        srlContent.finishLoadMore();

        if (getActivityRightsRespBeanV2.getBody() == null) {
            Logger.e("数据异常");
            return;
        }

        adapter.addData(getActivityRightsRespBeanV2.getBody().getRows());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.getInstance().removeShopActivity(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After the first load the index is 1, so the first load-more asks for page 2 with the
        // current cityCode.
        currentPageIndex++;
        mPresenter.getActivityRights(productId, cityCode, currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh asks again for page 1 of the current cityCode, and flushData replaces
        // the list.
        currentPageIndex = 1;
        mPresenter.getActivityRights(productId, cityCode, currentPageIndex);
    }
}
