/*
 * Shows a paged list of option records that supports pull-to-refresh, where each row has a button
 * that opens its certificate page. Opening the screen marks option messages as read in shared
 * preferences. initData and onRefresh request page 1 and onLoadMore requests the next page through
 * the presenter. The presenter answers through flushData, which replaces the list, or through
 * addData, which appends to it. currentPageIndex is the page counter shared by these calls.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetOptionsListRespBean;
import com.lanrovo.app.html.ui.adapter.OptionsAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.OptionsPresenter;
import com.lanrovo.app.html.ui.view.IOptionsView;
import com.lanrovo.app.html.util.SpUtils;
import com.lanrovo.app.html.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 期权明细页面
 *
 */
public class OptionsActivity extends BaseActivity<OptionsPresenter> implements IOptionsView, OnRefreshLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.sl_content)
    SmartRefreshLayout slContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private OptionsAdapter adapter;
    /**
     * Page counter for requests. It starts at 1 and grows by one with each load-more.
     */
    private int currentPageIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The read flag is stored as soon as the screen is created, before any data arrives.
        super.onCreate(savedInstanceState);

        // 将期权消息标记为已读
        SpUtils.setParam(App.getContext(), "msg_options_is_read", true);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_options;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new OptionsPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("期权明细");

        slContent.setEnableRefresh(true);
        slContent.setEnableLoadMore(true);
        slContent.setOnRefreshLoadMoreListener(this);

        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter starts with an empty list, so the empty layout is shown until the first
        // response fills it.
        List<GetOptionsListRespBean.BodyBean.RowsBean> list = new ArrayList<>();
        adapter = new OptionsAdapter(list);
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the certificate button in a row is handled; other child clicks are
                    // ignored.
                    case R.id.tv_certificate:
                        Bundle bundle = new Bundle();
                        // The row's id is passed as an int under "id" to the certificate page.
                        bundle.putInt("id", OptionsActivity.this.adapter.getItem(position).getId());
                        UIHelper.toActivity(OptionsActivity.this, OptionsCertificateActivity.class, bundle);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Loading starts at page 1.
        currentPageIndex = 1;
        mPresenter.getOptionsList(currentPageIndex);
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter goes up before the request, so the first load-more asks for page 2 and the
        // next one asks for page 3.
        currentPageIndex++;
        mPresenter.getOptionsList(currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh goes back to page 1, so the next load-more continues from page 2.
        currentPageIndex = 1;
        mPresenter.getOptionsList(currentPageIndex);
    }

    @Override
    public void flushData(GetOptionsListRespBean getOptionsListRespBean) {
        // The refresh indicator is stopped only while it is running, and before the null checks,
        // so it stops even when the response has no rows.
        if (slContent.isRefreshing()) {
            slContent.finishRefresh();
        }

        if (getOptionsListRespBean.getBody() == null) {
            return;
        }
        if (getOptionsListRespBean.getBody().getRows() == null) {
            return;
        }

        // Replacing the data drops every earlier page, leaving only the rows of this response.
        adapter.replaceData(getOptionsListRespBean.getBody().getRows());
    }

    @Override
    public void addData(GetOptionsListRespBean getOptionsListRespBean) {
        // The load-more indicator is stopped first in every case, so an empty body does not leave
        // it spinning.
        slContent.finishLoadMore();
        if (getOptionsListRespBean.getBody() == null) {
            return;
        }
        if (getOptionsListRespBean.getBody().getRows() == null) {
            return;
        }
        // The rows of the next page are appended after those already shown.
        adapter.addData(getOptionsListRespBean.getBody().getRows());
    }
}
