/*
 * Shows one paged sales ranking in a pull-to-refresh list, chosen by an integer type from the
 * fragment arguments. pullData and onRefresh reset currentPageIndex to 1, and onLoadMore advances
 * it before asking SalesRankingPresenter for that page. The answer comes back through
 * flushRanking, which replaces the adapter's rows, or through addRanking, which appends them, and
 * each callback ends its matching refresh or load-more animation. The type is read once in
 * initPresenter and reused by every request and by the adapter.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.SalesRankingListRespBean;
import com.lanrovo.app.html.ui.adapter.SalesRankingListAdapter;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.SalesRankingPresenter;
import com.lanrovo.app.html.ui.view.ISalesRankingView;
import com.lanrovo.app.html.widgets.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class SalesRankingFragment extends BaseFragment<SalesRankingPresenter> implements ISalesRankingView, OnRefreshLoadMoreListener {

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private SalesRankingListAdapter adapter;
    /**
     * Ranking kinds callers can pass under the "type" argument; the code here checks the value
     * only against -1, not against these.
     */
    public static final int TYPE_FRIEND = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_MONEY = 3;
    private int type;
    /**
     * 1-based number of the last requested page, shared by the refresh and load-more paths.
     */
    private int currentPageIndex;

    @Override
    protected int initLayout() {
        return R.layout.fragment_sales_ranking;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SalesRankingPresenter(this, this);
        // getArguments() must be non-null; without a "type" key the value becomes -1, which
        // pullData treats as an error.
        type = getArguments().getInt("type",-1);
    }

    @Override
    protected void pullData() {
        currentPageIndex = 1;
        // With type -1 only an error is logged and no request is sent, so the list keeps its empty
        // view.
        if (type == -1) {
            Logger.e("排行榜类型异常");
        } else {
            mPresenter.getSalesRanking(type,currentPageIndex);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL,false));
        rvContent.addItemDecoration(new MyDecoration(getActivity(),1));
        List<SalesRankingListRespBean.BodyBean.RowsBean> rowsBeans = new ArrayList<>();
        // The adapter starts empty and also receives type; rows arrive later through flushRanking
        // or addRanking.
        adapter = new SalesRankingListAdapter(rowsBeans, type);
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
    }

    @Override
    public void flushRanking(SalesRankingListRespBean salesRankingListRespBean) {
        if (salesRankingListRespBean == null) {
            return;
        }
        if (salesRankingListRespBean.getBody() == null) {
            return;
        }
        // A refresh is finished only if one is running, so this callback can also answer a page-1
        // load that did not come from pull-to-refresh.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
        // Replaces the whole list, so pages loaded earlier are dropped. No rows is an empty
        // ranking.
        if (salesRankingListRespBean.getBody().getRows() == null) {
            adapter.replaceData(new ArrayList<>());
            return;
        }
        adapter.replaceData(salesRankingListRespBean.getBody().getRows());
    }

    @Override
    public void addRanking(SalesRankingListRespBean salesRankingListRespBean) {
        if (salesRankingListRespBean == null) {
            return;
        }
        if (salesRankingListRespBean.getBody() == null) {
            return;
        }
        // The load-more animation ends before the row check, so a page with null rows still stops
        // the spinner but adds nothing.
        srlContent.finishLoadMore();
        if (salesRankingListRespBean.getBody().getRows() == null) {
            return;
        }
        adapter.addData(salesRankingListRespBean.getBody().getRows());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Example: after pages 1 and 2 have loaded the counter is 2, so the next pull-up requests
        // page 3.
        currentPageIndex ++;
        mPresenter.getSalesRanking(type,currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the next load-more ask for page 2 again instead of continuing from
        // the old position.
        currentPageIndex = 1;
        mPresenter.getSalesRanking(type,currentPageIndex);
    }
}
