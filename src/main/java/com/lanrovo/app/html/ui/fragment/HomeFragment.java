/*
 * Shows a paged list of goods for the user's area. pullData asks GDLocationUtil for a location and
 * turns its area code into a city-level code, or uses a fixed fallback if location fails. It then
 * requests page 1 through HomePresenter, posts the city name on QmsBus and saves the code and
 * names with SpUtils. flushData replaces the list and addData appends to it. Pull-to-refresh,
 * load-more and a city-selection bus event all read and change the shared areaCode and
 * currentPageIndex before they request again.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.activity.GoodsDetailActivityV2;
import com.lanrovo.app.html.ui.adapter.GoodsListAdapter;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.HomePresenter;
import com.lanrovo.app.html.ui.view.IHomeView;
import com.lanrovo.app.html.util.GDLocationUtil;
import com.lanrovo.app.html.util.ScheduledThreadManager;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.SpaceItemDecoration;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment<HomePresenter> implements IHomeView, OnRefreshLoadMoreListener {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    /**
     * Sent with every list request. It stays null until the location callback or a city event sets
     * it.
     */
    private String areaCode;
    /**
     * The page number starts at 1. pullData, refresh and a city change reset it to 1, and
     * load-more adds one to it.
     */
    private int currentPageIndex;

    private GoodsListAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenter(this, this);
    }

    @Override
    protected void pullData() {
        currentPageIndex = 1;
        // The loading state stays on while the location is pending. Each callback ends it with
        // onLoadinged before it requests goods.
        mPresenter.onLoading();
        GDLocationUtil.getLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                mPresenter.onLoadinged();
                areaCode = location.getAdCode();
                // replace the last two digits with "00" to get the city-level code
                if (!TextUtils.isEmpty(areaCode)) {
                    // For example, "110105" becomes "1101" and then "110100". This step expects a
                    // code of at least two characters.
                    areaCode = areaCode.substring(0, areaCode.length() - 2);
                    areaCode = areaCode + "00";
                }
                // If the adcode was empty, this request is sent with that empty code unchanged.
                mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
                String cityName = location.getCity();
                String districtName = location.getDistrict();
                // The city name goes to other bus receivers, tagged with this class's simple name
                // as the sender.
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_LOCATION_MAIN, EventType.TYPE_LOCATION_MAIN_CODE_DEFAULT, HomeFragment.class.getSimpleName(), cityName));
                SpUtils.setParam(App.getContext(), "cityCode", areaCode);
                SpUtils.setParam(App.getContext(), "cityName", cityName);
                // This key starts with a space, so any reader must use exactly the same string.
                SpUtils.setParam(App.getContext(), " districtName", districtName);
            }

            @Override
            public void error() {
                mPresenter.onLoadinged();
                // On failure, a fixed code and the name 全国 are requested, broadcast and stored in
                // the same way as a real location.
                areaCode = "000000";

                mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
                String cityName = "全国";
                String districtName = "全国";
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_LOCATION_MAIN, EventType.TYPE_LOCATION_MAIN_CODE_DEFAULT, HomeFragment.class.getSimpleName(), cityName));
                SpUtils.setParam(App.getContext(), "cityCode", areaCode);
                SpUtils.setParam(App.getContext(), "cityName", cityName);
                SpUtils.setParam(App.getContext(), " districtName", districtName);

            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initBus();
        srlContent.setOnRefreshLoadMoreListener(this);
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);

        rvContent.setLayoutManager(new LinearLayoutManager(App.getContext(), RecyclerView.VERTICAL, false));
        rvContent.addItemDecoration(new SpaceItemDecoration(10, 10));
        adapter = new GoodsListAdapter(new ArrayList<GoodsListRespBean.BodyBean.RowsBean>());
        // BaseQuickAdapter's setEmptyView(int) inflates the layout into the bound RecyclerView, so
        // the adapter must be bound before that call.
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // This adapter has no header, so position indexes the data list directly.
                bundle.putInt("goodsId", ((GoodsListRespBean.BodyBean.RowsBean) adapter.getData().get(position)).getGoodsId());
                UIHelper.toActivity(getActivity(), GoodsDetailActivityV2.class, bundle);
            }
        });

    }

    private void initBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                // Only city-selection events are handled. Their payload is cast to
                // CityListRespBean.BodyBean.
                if (event.getType() == EventType.TYPE_SELECT_CITY_MAIN) {
                    CityListRespBean.BodyBean bodyBean = (CityListRespBean.BodyBean) event.getEvent();
                    if (TextUtils.isEmpty(bodyBean.getAreaCode())) return;
                    // An empty code is skipped, and so is the code already in use. Picking the
                    // current city again therefore does not refetch.
                    if (bodyBean.getAreaCode().equals(areaCode)) return;
                    areaCode = bodyBean.getAreaCode();
                    // Paging restarts so that the new city's list begins at page 1 and does not
                    // continue the old city's page count.
                    currentPageIndex = 1;
                    mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
                }
            }
        });
    }

    /**
     * The refresh indicator is stopped before any null check, so even an empty response ends the
     * pull-down animation.
     */
    @Override
    public void flushData(GoodsListRespBean bean) {
        //如果是下拉刷新
        if (srlContent.isRefreshing())
            srlContent.finishRefresh();
        if (bean == null) return;
        if (bean.getBody() == null) return;
        if (bean.getBody().getRows() == null) return;

        // The toast is shown, but replaceData still runs with the empty rows. This clears the old
        // items and lets the empty view appear.
        if (bean.getBody().getRows().size() == 0) {
            ToastUtils.showToast("暂无数据");
        }
        adapter.replaceData(bean.getBody().getRows());

    }

    @Override
    public void addData(GoodsListRespBean bean) {
        // These guards run before finishLoadMore, so a response without rows returns and leaves
        // the load-more footer in its loading state.
        if (bean == null) return;
        if (bean.getBody() == null) return;
        if (bean.getBody().getRows() == null) return;
        srlContent.finishLoadMore();
        adapter.addData(bean.getBody().getRows());
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The index goes up before the request. For example, it becomes 2 after the first page has
        // loaded.
        currentPageIndex++;
        mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The refresh keeps the current areaCode and only restarts paging.
        currentPageIndex = 1;
        mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pool returned by ScheduledThreadManager is shut down when this fragment is
        // destroyed.
        ScheduledThreadManager.getThreadPollProxy().shutDown();
    }

}
