/*
 * Lists withdrawal records page by page in a RecyclerView inside a pull-to-refresh layout. The
 * first load and each refresh reset the page to 1 and ask the presenter for it, while load-more
 * asks for the next page. The presenter answers through flushData, which replaces the list, or
 * addData, which appends to it, and each of these also closes its own spinner.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.WithDrawRecordRespBean;
import com.lanrovo.app.html.ui.adapter.WithDrawListAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.WithDrawRecordPresenter;
import com.lanrovo.app.html.ui.view.IWithDrawRecordView;
import com.lanrovo.app.html.widgets.SpaceItemDecoration;

import java.util.ArrayList;

public class WithDrawRecordActivity extends BaseActivity<WithDrawRecordPresenter> implements IWithDrawRecordView, OnRefreshLoadMoreListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    private WithDrawListAdapter adapter;

    /**
     * The 1-based page that was last requested. It is raised before load-more asks and is not
     * lowered when that page brings nothing, so the next load-more asks for the page after it.
     */
    private int currentPageIndex;

    @Override
    protected int initLayout() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new WithDrawRecordPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("提现记录");

        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);

        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new SpaceItemDecoration(0, 20));
        // The adapter starts empty and is bound to the RecyclerView. The empty layout shows while
        // it has no rows, which includes the time before the first page arrives.
        adapter = new WithDrawListAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
    }

    @Override
    protected void initData() {
        currentPageIndex = 1;
        mPresenter.withDrawRecord(currentPageIndex);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After the first load the index is 1, so the first load-more requests page 2 and the next
        // one requests page 3.
        currentPageIndex ++;
        mPresenter.withDrawRecord(currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pulling down restarts at page 1, the same request that initData makes.
        currentPageIndex = 1;
        mPresenter.withDrawRecord(currentPageIndex);
    }

    @Override
    public void flushData(WithDrawRecordRespBean withDrawRecordRespBean) {
        // The refresh indicator is closed first. The method returns early if the response, its
        // body or its rows is null, and the current list is left unchanged.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
        if (withDrawRecordRespBean == null) {
            return;
        }
        if (withDrawRecordRespBean.getBody() == null) {
            return;
        }
        if (withDrawRecordRespBean.getBody().getRows() == null) {
            return;
        }
        adapter.replaceData(withDrawRecordRespBean.getBody().getRows());
    }

    @Override
    public void addData(WithDrawRecordRespBean withDrawRecordRespBean) {
        srlContent.finishLoadMore();
        if (withDrawRecordRespBean == null) {
            return;
        }
        if (withDrawRecordRespBean.getBody() == null) {
            return;
        }
        if (withDrawRecordRespBean.getBody().getRows() == null) {
            return;
        }
        // Appends the new page. finishLoadMore has already run, with rows or without.
        adapter.addData(withDrawRecordRespBean.getBody().getRows());
    }

}
