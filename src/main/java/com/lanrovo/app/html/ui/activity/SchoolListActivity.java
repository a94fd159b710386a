/*
 * Paged list of school items of one type, with pull-to-refresh and load-more. The type and title
 * come from the intent, and a type of -1 blocks every request. Page 1 is requested in initData and
 * on refresh, and the answer arrives in flushData, which replaces the list. Load-more raises
 * currentPageIndex first, and its answer arrives in addData, which appends. Tapping a row opens
 * SchoolListDetailActivity with that row's id.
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
import com.lanrovo.app.html.entity.resp.SchoolTypeListRespBean;
import com.lanrovo.app.html.ui.adapter.SchoolTypeListAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.SchoolListPresenter;
import com.lanrovo.app.html.ui.view.ISchoolListView;
import com.lanrovo.app.html.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolListActivity extends BaseActivity<SchoolListPresenter> implements ISchoolListView, OnRefreshLoadMoreListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * List category passed to each page request; -1 means the "type" extra was missing.
     */
    private int type;
    private String title;
    /**
     * Starts with an empty list; page results replace or extend it.
     */
    private SchoolTypeListAdapter adapter;
    /**
     * 当前页数
     */
    private int currentPageIndex;

    /**
     * 初始化布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_school_list;
    }

    @Override
    protected void initPresenter(Intent intent) {
        type = intent.getIntExtra("type",-1);
        title = intent.getStringExtra("title");
        mPresenter = new SchoolListPresenter(this,this);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // A missing title shows as an empty title bar.
        tvTitle.setText(TextUtils.isEmpty(title)?"":title);

        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        // One listener handles both gestures; this activity implements onRefresh and onLoadMore.
        srlContent.setOnRefreshLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));

        List<SchoolTypeListRespBean.BodyBean.RowsBean> data = new ArrayList<>();
        adapter = new SchoolTypeListAdapter(data);
        adapter.bindToRecyclerView(rvContent);
        // The empty layout shows while the adapter holds no rows, including before the first page
        // arrives.
        adapter.setEmptyView(R.layout.empty);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Only the row's id is passed on, under the key "id"; the detail screen loads the
                // rest.
                bundle.putInt("id",((SchoolTypeListRespBean.BodyBean.RowsBean)adapter.getItem(position)).getId());
                UIHelper.toActivity(SchoolListActivity.this,SchoolListDetailActivity.class,bundle);
            }
        });
    }



    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The initial load is skipped when type is invalid, leaving the empty view on screen.
        if (type == -1) {
            Logger.e("类型异常");
            return;
        }

        // The first load uses page 1, the same as a refresh, so its result arrives in flushData.
        currentPageIndex = 1;
        mPresenter.getSchoolTypeList(type , currentPageIndex);
    }



    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (type == -1) {
            Logger.e("类型异常");
            // The load-more indicator must be stopped here, because no response will come to stop
            // it.
            srlContent.finishLoadMore();
            return;
        }
        // The page number goes up before the request, e.g. from 1 to 2 on the first load-more.
        currentPageIndex++;
        mPresenter.getSchoolTypeList(type , currentPageIndex);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (type == -1) {
            Logger.e("类型异常");
            // Stops the refresh indicator because this early return sends no request.
            srlContent.finishRefresh();
            return;
        }
        // Refresh starts paging again from page 1, so the next load-more asks for page 2.
        currentPageIndex = 1;
        mPresenter.getSchoolTypeList(type , currentPageIndex);
    }

    @Override
    public void flushData(SchoolTypeListRespBean schoolTypeListRespBean) {
        // The check is needed because flushData also handles the initial load, which does not
        // start a refresh.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
        // The indicator is stopped before these checks, so an empty response still ends the
        // refresh.
        if (schoolTypeListRespBean== null) return;
        if (schoolTypeListRespBean.getBody() == null) return;

        // Replaces all rows, dropping pages added by earlier load-more calls.
        adapter.replaceData(schoolTypeListRespBean.getBody().getRows());
    }

    @Override
    public void addData(SchoolTypeListRespBean schoolTypeListRespBean) {
        // Always stopped first, so a null response cannot leave the load-more spinner running.
        srlContent.finishLoadMore();

        if (schoolTypeListRespBean== null) return;
        if (schoolTypeListRespBean.getBody() == null) return;

        // Appends the new page after the rows already shown.
        adapter.addData(schoolTypeListRespBean.getBody().getRows());
    }
}
