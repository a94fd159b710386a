/*
 * Shows a paged, pull-to-refresh list of users fetched through MyTeamPresenter, always passing 3
 * as the first argument of getMyTeamList. pullData, onRefresh and onLoadMore set the page index
 * and request a page. Answers arrive through flushMyDownUser, which replaces the shown rows, and
 * addMyDownUser, which appends to them. currentPageIndex is the only paging state and all three
 * request paths share it.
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

public class MyTeamFragmentBp extends BaseFragment<MyTeamPresenter> implements IMyTeamView, OnRefreshLoadMoreListener {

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

        // Paging starts at 1, so the first request asks for page 1, not page 0.
        currentPageIndex = 1;
        mPresenter.getMyTeamList(3, currentPageIndex);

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
        // The adapter has to be bound to the list before setEmptyView, which then shows
        // R.layout.empty whenever the adapter holds no rows.
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The index is raised before the request: after pages 1 and 2 are loaded, the next pull-up
        // asks for page 3.
        currentPageIndex++;
        mPresenter.getMyTeamList(3, currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-down refresh restarts paging, so the next load-more after it asks for page 2.
        currentPageIndex = 1;
        mPresenter.getMyTeamList(3, currentPageIndex);
    }

    @Override
    public void flushMyDownUser(MyDownUserRespBean myDownUserRespBean) {
        // finishRefresh is called only while a pull-down refresh is showing, for every answer.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }

        // A null response, body or row list leaves the rows already shown untouched.
        if (myDownUserRespBean == null) {
            return;
        }

        if (myDownUserRespBean.getBody() == null) {
            return;
        }

        if (myDownUserRespBean.getBody().getRows() == null) {
            return;
        }

        // replaceData discards every row shown so far and keeps only this answer's rows.
        adapter.replaceData(myDownUserRespBean.getBody().getRows());
    }

    @Override
    public void addMyDownUser(MyDownUserRespBean myDownUserRespBean) {
        // Called before the checks below, so the load-more footer stops even when the answer
        // carries no rows.
        srlContent.finishLoadMore();

        if (myDownUserRespBean == null) {
            return;
        }

        if (myDownUserRespBean.getBody() == null) {
            return;
        }

        if (myDownUserRespBean.getBody().getRows() == null) {
            return;
        }

        // addData appends after the existing rows, so earlier pages stay on screen.
        adapter.addData(myDownUserRespBean.getBody().getRows());
    }
}
