/*
 * Shows the same paged, location-based goods list as the first home screen, with a title bar and a
 * list header. The resolved or selected city name is written straight into tvCity and is not
 * broadcast. Tapping the city row opens CityListActivity. A TYPE_SELECT_CITY_MAIN bus event then
 * changes areaCode, updates the title and reloads page 1. Refresh, load-more, flushData and
 * addData share areaCode and currentPageIndex in the same way. flushData and addData expect a
 * non-null response object.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.lanrovo.app.html.ui.activity.CityListActivity;
import com.lanrovo.app.html.ui.activity.GoodsDetailActivityV2;
import com.lanrovo.app.html.ui.adapter.GoodsListAdapterV2;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.HomePresenterV2;
import com.lanrovo.app.html.ui.view.IHomeViewV2;
import com.lanrovo.app.html.util.GDLocationUtil;
import com.lanrovo.app.html.util.ScheduledThreadManager;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.SpaceItemDecoration;

import java.util.ArrayList;

public class HomeFragmentV2 extends BaseFragment<HomePresenterV2> implements IHomeViewV2, OnRefreshLoadMoreListener {


    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.cl_title)
    ConstraintLayout clTitle;

    /**
     * This is the area code used for every request. It is null until location resolves or a city
     * is chosen.
     */
    private String areaCode;
    /**
     * The page number is 1-based. It is reset to 1 on first load, on refresh and on a city change,
     * and raised by load-more.
     */
    private int currentPageIndex;

    private GoodsListAdapterV2 adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_v2;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenterV2(this, this);
    }

    @Override
    protected void pullData() {
        currentPageIndex = 1;
        // The loading state is turned off inside whichever location callback fires, before the
        // first request.
        mPresenter.onLoading();
        GDLocationUtil.getLocation(new GDLocationUtil.MyLocationListener() {
            @Override
            public void result(AMapLocation location) {
                mPresenter.onLoadinged();
                areaCode = location.getAdCode();
                // replace the last two digits with "00" to get the city-level code
                if (!TextUtils.isEmpty(areaCode)) {
                    // For example, "440304" becomes "4403" and then "440300". At least two
                    // characters are expected.
                    areaCode = areaCode.substring(0, areaCode.length() - 2);
                    areaCode = areaCode + "00";
                }
                mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
                String cityName = location.getCity();
                String districtName = location.getDistrict();
                // The city is shown in the title directly, and the location is not posted on the
                // bus.
                tvCity.setText(cityName);
                SpUtils.setParam(App.getContext(), "cityCode", areaCode);
                SpUtils.setParam(App.getContext(), "cityName", cityName);
                // The stored key begins with a space, so it must be read back with the identical
                // string.
                SpUtils.setParam(App.getContext(), " districtName", districtName);
            }

            @Override
            public void error() {
                mPresenter.onLoadinged();
                // When location fails, this fixed code and the name 全国 are used for the request,
                // the title and storage.
                areaCode = "000000";

                mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
                String cityName = "全国";
                String districtName = "全国";
                tvCity.setText(cityName);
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
        rvContent.addItemDecoration(new SpaceItemDecoration(12, 10));

        adapter = new GoodsListAdapterV2(new ArrayList<GoodsListRespBean.BodyBean.RowsBean>());
        // The header is inflated with a null parent, so the layout_* attributes on its root view
        // are not applied from a parent.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_header, null);
        adapter.addHeaderView(header);
        // Without this, BaseQuickAdapter shows only the empty view when there are no rows and
        // hides the header.
        adapter.setHeaderAndEmpty(true);
        // Binding must happen before setEmptyView(int), which inflates into the bound
        // RecyclerView.
        adapter.bindToRecyclerView(rvContent);

        adapter.setEmptyView(R.layout.empty);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // BaseQuickAdapter subtracts the header count before calling this listener, so
                // position still indexes the data list.
                bundle.putInt("goodsId", ((GoodsListRespBean.BodyBean.RowsBean) adapter.getData().get(position)).getGoodsId());
                UIHelper.toActivity(getActivity(), GoodsDetailActivityV2.class, bundle);
            }
        });

    }

    private void initBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                if (event.getType() == EventType.TYPE_SELECT_CITY_MAIN) {
                    CityListRespBean.BodyBean bodyBean = (CityListRespBean.BodyBean) event.getEvent();
                    if (TextUtils.isEmpty(bodyBean.getAreaCode())) return;
                    // An empty code, or the same code as the current one, causes no reload.
                    if (bodyBean.getAreaCode().equals(areaCode)) return;
                    areaCode = bodyBean.getAreaCode();
                    // The title now shows the chosen area's name instead of the located city.
                    tvCity.setText(bodyBean.getAreaName());
                    currentPageIndex = 1;
                    mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
                }
            }
        });
    }

    @Override
    public void flushData(GoodsListRespBean bean) {
        // These checks run before finishRefresh. A response without a body or rows returns early
        // and leaves the refresh indicator running.
        if (bean.getBody() == null) return;
        if (bean.getBody().getRows() == null) return;
        //如果是下拉刷新
        if (srlContent.isRefreshing())
            srlContent.finishRefresh();

        // Empty rows show a toast but still replace the data, which clears the list so the empty
        // view and the header appear.
        if (bean.getBody().getRows().size() == 0) {
            ToastUtils.showToast("暂无数据");
        }
        adapter.replaceData(bean.getBody().getRows());

    }

    @Override
    public void addData(GoodsListRespBean bean) {
        // If there are no rows, this returns before finishLoadMore, so the footer keeps loading.
        if (bean.getBody() == null) return;
        if (bean.getBody().getRows() == null) return;
        srlContent.finishLoadMore();
        adapter.addData(bean.getBody().getRows());
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request, so the second page is requested as 2.
        currentPageIndex++;
        mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh keeps the current area and starts again from page 1.
        currentPageIndex = 1;
        mPresenter.getGoodsList(areaCode, currentPageIndex, Constants.LIST_OFFSET);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ScheduledThreadManager pool is shut down together with this fragment.
        ScheduledThreadManager.getThreadPollProxy().shutDown();
    }


    /**
     * A city chosen in CityListActivity only reaches this fragment if it is posted as a
     * TYPE_SELECT_CITY_MAIN event, which initBus handles.
     */
    @OnClick(R.id.ll_city)
    public void onClick() {
        UIHelper.toActivity(getActivity(), CityListActivity.class);
    }
}
