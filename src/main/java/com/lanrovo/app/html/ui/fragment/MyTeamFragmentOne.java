/*
 * Shows a paged, pull-to-refresh list of users fetched through MyTeamPresenter, always passing 1
 * as the first argument of getMyTeamList. pullData and onRefresh restart at page 1 and onLoadMore
 * asks for the next page, all sharing currentPageIndex. flushMyDownUser replaces the rows and
 * addMyDownUser appends them; each stops its refresh or load-more indicator only after rows were
 * applied.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.MyDownUserRespBean;
import com.lanrovo.app.html.ui.adapter.MyDownUserAdapter;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.MyTeamPresenter;
import com.lanrovo.app.html.ui.view.IMyTeamView;
import com.lanrovo.app.html.widgets.MyDecoration;

import java.util.ArrayList;

/**
 * 一级用户
 */
public class MyTeamFragmentOne extends BaseFragment<MyTeamPresenter> implements IMyTeamView, OnRefreshLoadMoreListener {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    //当前页
    private int currentPageIndex;

    //适配器
    private MyDownUserAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_my_team;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MyTeamPresenter(this, this);
    }

    @Override
    protected void pullData() {

        // Paging starts at 1, so the first request asks for page 1.
        currentPageIndex = 1;
        mPresenter.getMyTeamList(1, currentPageIndex);

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new MyDecoration(getActivity(), 1));

        //下拉刷新
        srlContent.setEnableRefresh(true);
        //上拉加载
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);

        adapter = new MyDownUserAdapter(new ArrayList<>());
        // Binding must come before setEmptyView, which shows R.layout.empty while the adapter has
        // no rows.
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Raised before the request: with pages 1 and 2 shown, the next pull-up asks for page 3.
        currentPageIndex++;
        mPresenter.getMyTeamList(1, currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refreshing resets paging, so the following load-more asks for page 2.
        currentPageIndex = 1;
        mPresenter.getMyTeamList(1, currentPageIndex);
    }

    @Override
    public void flushMyDownUser(MyDownUserRespBean myDownUserRespBean) {

        // A null response, body or row list returns without touching the shown rows.
        if (myDownUserRespBean == null) {
            return;
        }

        if (myDownUserRespBean.getBody() == null) {
            return;
        }

        if (myDownUserRespBean.getBody().getRows() == null) {
            return;
        }

        // replaceData drops all shown rows in favour of this answer's rows.
        adapter.replaceData(myDownUserRespBean.getBody().getRows());
        // The refresh indicator is stopped only after rows were applied; when a check above
        // returns early, this method leaves it as it is.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
    }

    @Override
    public void addMyDownUser(MyDownUserRespBean myDownUserRespBean) {

        if (myDownUserRespBean == null) {
            return;
        }

        if (myDownUserRespBean.getBody() == null) {
            return;
        }

        if (myDownUserRespBean.getBody().getRows() == null) {
            return;
        }

        // addData keeps earlier pages and appends this page's rows after them.
        adapter.addData(myDownUserRespBean.getBody().getRows());
        // As with refresh, the load-more footer is finished only when a non-null row list was
        // appended.
        srlContent.finishLoadMore();
    }
}
