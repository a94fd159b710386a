/*
 * Shows a paged list of cards for a product and rights id taken from the intent extras. initData,
 * pull-to-refresh and load-more each build a GetActivityCardListReqBean with the same two ids and
 * the page number held in currentPageIndex, then send it through the presenter. Results return
 * through flushData, which replaces the rows, or addData, which appends them, and both end the
 * matching refresh or load-more indicator. Tapping a row opens ActivityCardDetailActivity with
 * that row's cardId.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.req.GetActivityCardListReqBean;
import com.lanrovo.app.html.entity.resp.GetActivityCardListRespBean;
import com.lanrovo.app.html.ui.adapter.ActivityCardListAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.ActivityCardListPresenter;
import com.lanrovo.app.html.ui.view.IActivityCardListView;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.MyDecoration;

import java.util.ArrayList;

/**
 * @描述 卡券列表
 **/
public class ActivityCardListActivity extends BaseActivity<ActivityCardListPresenter> implements IActivityCardListView, OnRefreshLoadMoreListener {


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
    /**
     * A 1-based page number: 1 after initData or a refresh, then increased by one on each
     * load-more.
     */
    private int currentPageIndex;

    /**
     * -1 means the "productId" extra was missing. Together with an empty rightsId, it blocks every
     * request path.
     */
    private int productId;

    private ActivityCardListAdapter adapter;

    private String rightsId;

    @Override
    protected int initLayout() {
        return R.layout.activity_card_list;
    }

    @Override
    protected void initPresenter(Intent intent) {

        // getExtras() is dereferenced directly, so the caller must pass a Bundle holding both
        // "productId" and "rightsId".
        productId = intent.getExtras().getInt("productId", -1);
        rightsId = intent.getExtras().getString("rightsId", "");

        mPresenter = new ActivityCardListPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("卡券列表");

        // This activity listens for both gestures, and each one sends a request built from the
        // same ids.
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);

        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvContent.addItemDecoration(new MyDecoration(this, 1));

        // bindToRecyclerView comes before setEmptyView(int), which inflates the empty layout
        // against the bound RecyclerView. The empty layout shows while there are no rows.
        adapter = new ActivityCardListAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's cardId travels under the "cardId" key, which is the key
                // ActivityCardDetailActivity reads.
                GetActivityCardListRespBean.BodyBean.RowsBean item = (GetActivityCardListRespBean.BodyBean.RowsBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("cardId", item.getCardId());
                UIHelper.toActivity(ActivityCardListActivity.this, ActivityCardDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void initData() {


        // With missing extras no request is sent, and the empty view stays visible.
        if (productId == -1 || TextUtils.isEmpty(rightsId)) {
            Logger.e("携带初始信息异常");
            return;
        }

        currentPageIndex = 1;

        GetActivityCardListReqBean getActivityCardListReqBean = new GetActivityCardListReqBean();
        getActivityCardListReqBean.setProductId(productId);
        getActivityCardListReqBean.setRightsId(rightsId);


        getActivityCardListReqBean.setCurrent(currentPageIndex);
        mPresenter.getActivityCardList(getActivityCardListReqBean);

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {


        // The footer is finished here as well, so the load-more spinner stops even though no
        // request is made.
        if (productId == -1 || TextUtils.isEmpty(rightsId)) {
            Logger.e("携带初始信息异常");

            srlContent.finishLoadMore();
            return;
        }


        // Increased before the request is sent, so the first load-more after page 1 asks for page
        // 2.
        currentPageIndex++;

        GetActivityCardListReqBean getActivityCardListReqBean = new GetActivityCardListReqBean();
        getActivityCardListReqBean.setProductId(productId);
        getActivityCardListReqBean.setRightsId(rightsId);


        getActivityCardListReqBean.setCurrent(currentPageIndex);
        mPresenter.getActivityCardList(getActivityCardListReqBean);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        if (productId == -1 || TextUtils.isEmpty(rightsId)) {
            Logger.e("携带初始信息异常");

            // The header is finished here so the refresh spinner stops without a request.
            srlContent.finishRefresh();
            return;
        }

        // Resetting to 1 means the next load-more asks for page 2 again.
        currentPageIndex = 1;

        GetActivityCardListReqBean getActivityCardListReqBean = new GetActivityCardListReqBean();
        getActivityCardListReqBean.setProductId(productId);
        getActivityCardListReqBean.setRightsId(rightsId);


        getActivityCardListReqBean.setCurrent(currentPageIndex);
        mPresenter.getActivityCardList(getActivityCardListReqBean);
    }

    /**
     * This replaces all rows with the received page. A null response, body or rows returns without
     * touching the list. The refresh header is finished first, only if it is refreshing.
     */
    @Override
    public void flushData(GetActivityCardListRespBean getActivityCardListRespBean) {

        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }

        if (getActivityCardListRespBean == null) {
            return;
        }

        if (getActivityCardListRespBean.getBody() == null) {
            return;
        }

        if (getActivityCardListRespBean.getBody().getRows() == null) {
            return;
        }


        adapter.replaceData(getActivityCardListRespBean.getBody().getRows());


    }

    @Override
    public void addData(GetActivityCardListRespBean getActivityCardListRespBean) {
        // The footer is finished before any check, so it stops even when the response is null or
        // has no rows.
        srlContent.finishLoadMore();

        if (getActivityCardListRespBean == null) {
            return;
        }

        if (getActivityCardListRespBean.getBody() == null) {
            return;
        }

        if (getActivityCardListRespBean.getBody().getRows() == null) {
            return;
        }


        // The received rows are appended after the existing ones, in the order given.
        adapter.addData(getActivityCardListRespBean.getBody().getRows());


    }
}
