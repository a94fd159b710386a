/*
 * Shows a home list of school sections in a pull-to-refresh list with load-more turned off. Each
 * section has a "more" link and its own items. pullData and onRefresh both call
 * SchoolPresenter.getSchoolHomeList, and the presenter hands the result to flushData, which
 * replaces every row. A tap on a section's more link opens SchoolListActivity for that section's
 * type and title, and a tap on an item opens SchoolListDetailActivity with the item's id.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.SchoolHomeListRespBean;
import com.lanrovo.app.html.ui.activity.SchoolListActivity;
import com.lanrovo.app.html.ui.activity.SchoolListDetailActivity;
import com.lanrovo.app.html.ui.adapter.SchoolHomeListAdapter;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.SchoolPresenter;
import com.lanrovo.app.html.ui.view.ISchoolView;
import com.lanrovo.app.html.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SchoolFragment extends BaseFragment<SchoolPresenter> implements ISchoolView, OnRefreshLoadMoreListener {

    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private SchoolHomeListAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_school;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SchoolPresenter(this, this);
    }

    @Override
    protected void pullData() {
        mPresenter.getSchoolHomeList();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        srlContent.setEnableRefresh(true);
        // The home list request takes no page number, so only pull-to-refresh is enabled.
        srlContent.setEnableLoadMore(false);
        srlContent.setOnRefreshLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL,false));
        List<SchoolHomeListRespBean.BodyBean> bodyBeans = new ArrayList<>();
        adapter = new SchoolHomeListAdapter(bodyBeans);
        adapter.bindToRecyclerView(rvContent);
        adapter.setEmptyView(R.layout.empty);
        // The adapter reports taps through this listener; the fragment only builds the Bundle and
        // starts the next screen.
        adapter.setOnClickEventListener(new SchoolHomeListAdapter.OnClickEventListener() {
            @Override
            public void onClickMore(SchoolHomeListRespBean.BodyBean bodyBean, int pos) {
                Bundle bundle = new Bundle();
                // The section's schoolTypeId and typeName go to the list screen under "type" and
                // "title".
                bundle.putInt("type",bodyBean.getSchoolTypeId());
                bundle.putString("title", bodyBean.getTypeName());
                UIHelper.toActivity(getActivity(), SchoolListActivity.class,bundle);
            }

            @Override
            public void onClickItem(SchoolHomeListRespBean.BodyBean.InfoListBean infoListBean, int pos) {
                Bundle bundle = new Bundle();
                // Only the item's id is passed on to the detail screen.
                bundle.putInt("id",infoListBean.getId());
                UIHelper.toActivity(getActivity(), SchoolListDetailActivity.class,bundle);
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPresenter.getSchoolHomeList();
    }

    @Override
    public void flushData(SchoolHomeListRespBean schoolHomeListRespBean) {
        // The refresh is finished before the null checks, so a null response or body still stops
        // the spinner and leaves the old rows in place.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
        if (schoolHomeListRespBean == null) {
            return;
        }
        if (schoolHomeListRespBean.getBody() == null) {
            return;
        }
        // replaceData drops all earlier sections, which matches the single-request fetch with no
        // paging.
        adapter.replaceData(schoolHomeListRespBean.getBody());
    }
}
