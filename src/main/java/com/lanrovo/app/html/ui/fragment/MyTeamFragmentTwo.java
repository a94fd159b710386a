/*
 * Shows a paged, pull-to-refresh list of users fetched through MyTeamPresenter, always passing 2
 * as the first argument of getMyTeamList. Initial load and pull-down refresh request page 1, and
 * pull-up requests the next page, all through the shared currentPageIndex. flushMyDownUser swaps
 * in new rows and addMyDownUser appends them, each finishing its indicator only once rows have
 * been applied.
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
 * 二级用户
 */
public class MyTeamFragmentTwo extends BaseFragment<MyTeamPresenter> implements IMyTeamView, OnRefreshLoadMoreListener {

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

        // The first page requested is page 1.
        currentPageIndex = 1;
        mPresenter.getMyTeamList(2, currentPageIndex);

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
        // setEmptyView relies on the adapter already being bound to the list, and shows
        // R.layout.empty while no rows are present.
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number grows before the request, so after page 1 the first pull-up asks for
        // page 2.
        currentPageIndex++;
        mPresenter.getMyTeamList(2, currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Going back to page 1 means the next load-more continues from page 2.
        currentPageIndex = 1;
        mPresenter.getMyTeamList(2, currentPageIndex);
    }

    @Override
    public void flushMyDownUser(MyDownUserRespBean myDownUserRespBean) {

        // Any null level of the answer leaves the list as it was.
        if (myDownUserRespBean == null) {
            return;
        }

        if (myDownUserRespBean.getBody() == null) {
            return;
        }

        if (myDownUserRespBean.getBody().getRows() == null) {
            return;
        }

        // All previous rows are replaced by this answer's rows.
        adapter.replaceData(myDownUserRespBean.getBody().getRows());
        // Stops the refresh indicator only after a non-null row list was shown; an early return
        // above skips this step.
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

        // Appends this page after the rows already shown.
        adapter.addData(myDownUserRespBean.getBody().getRows());
        // Finished only after rows were appended; an early return above skips it.
        srlContent.finishLoadMore();
    }
}
