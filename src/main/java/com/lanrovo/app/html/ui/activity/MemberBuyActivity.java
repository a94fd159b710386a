/*
 * Shows a paged, pull-to-refresh list of member-benefit products and opens the detail screen for
 * the tapped item. Referrer id, name and avatar arrive in the launch intent and are passed on
 * unchanged, together with the item's price and product id. Pages are 1-based: the first load and
 * each refresh request page 1, and load-more requests the next one. The presenter answers through
 * flushData, which replaces the list, or addData, which appends to it. The screen registers itself
 * with ActivityHelper's shop list on create and removes itself on destroy.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetProductListRespBean;
import com.lanrovo.app.html.ui.adapter.MemberBuyListAdapter;
import com.lanrovo.app.html.ui.base.PicTransBaseActivity;
import com.lanrovo.app.html.ui.presenter.MemberBuyPresenter;
import com.lanrovo.app.html.ui.view.IMemberBuyView;
import com.lanrovo.app.html.util.ActivityHelper;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.SpaceItemDecoration;

import java.util.ArrayList;

/**
 * 会员权益购买列表
 */
public class MemberBuyActivity extends PicTransBaseActivity<MemberBuyPresenter>
        implements IMemberBuyView, OnRefreshLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_top_back)
    ImageView imgTopBack;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;

    /**
     * Referrer values from the launch intent, empty when the extra is absent; they are forwarded
     * to MemberInterestsActivity on item click.
     */
    private String recommendId;
    private String recommendName;
    private String recommendAvator;
    private MemberBuyListAdapter adapter;
    /**
     * Last page requested, counting from 1.
     */
    private int currentPageIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeShopActivity in onDestroy.
        ActivityHelper.getInstance().addShopActivity(this);
        ImmersionBar.with(this).statusBarView(vStatusBar).init();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_member_buy;
    }

    @Override
    protected void initPresenter(Intent intent) {
        recommendId = intent.getExtras().getString("recommendId", "");
        recommendName = intent.getExtras().getString("recommendName", "");
        recommendAvator = intent.getExtras().getString("recommendAvator", "");
        mPresenter = new MemberBuyPresenter(this, this);
    }

    @Override
    protected void initView() {
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);
        // Starts empty; rows arrive through flushData or addData.
        adapter = new MemberBuyListAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("recommendId", recommendId);
                bundle.putString("recommendName", recommendName);
                bundle.putString("recommendAvator", recommendAvator);
                // Items are the rows the presenter delivered, hence the cast; price and productId
                // are what the next screen receives.
                GetProductListRespBean.BodyBean.RowsBean rowsBean = (GetProductListRespBean.BodyBean.RowsBean) adapter.getItem(position);
                bundle.putDouble("price", rowsBean.getPrice());
                bundle.putInt("productId", rowsBean.getProductId());
                UIHelper.toActivity(MemberBuyActivity.this, MemberInterestsActivity.class, bundle);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0, 10);
        rvContent.addItemDecoration(itemDecoration);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The first load asks for the same page 1 as a refresh.
        currentPageIndex = 1;
        mPresenter.getProductList(currentPageIndex);
    }

    @OnClick({R.id.img_back, R.id.v_status_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The index advances before the request, so after pages 1 and 2 are shown the next call
        // asks for page 3.
        currentPageIndex++;
        mPresenter.getProductList(currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts paging, so the next load-more asks for page 2.
        currentPageIndex = 1;
        mPresenter.getProductList(currentPageIndex);
    }

    @Override
    public void flushData(GetProductListRespBean bean) {
        // A null at any level of the response leaves the list as it was. Otherwise the rows
        // replace the whole list and a running refresh animation is ended.
        if (bean == null)
            return;
        if (bean.getBody() == null)
            return;
        if (bean.getBody().getRows() == null)
            return;
        adapter.replaceData(bean.getBody().getRows());
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
    }

    @Override
    public void addData(GetProductListRespBean bean) {
        // Uses the same null guards as flushData; rows are appended after the current ones and the
        // load-more footer is finished.
        if (bean == null)
            return;
        if (bean.getBody() == null)
            return;
        if (bean.getBody().getRows() == null)
            return;
        adapter.addData(bean.getBody().getRows());
        srlContent.finishLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        ActivityHelper.getInstance().removeShopActivity(this);
    }
}
