/*
 * Hosts three MySalesFragment pages in a pager linked to a tab strip, and opens the ranking and
 * customer screens on click. The pages differ only by the timeType value in their arguments and
 * are ordered today, this month, all, matching the three tab titles. Nothing is requested at this
 * level.
 */
package com.lanrovo.app.html.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.activity.CustomerActivity;
import com.lanrovo.app.html.ui.activity.SalesRankingActivity;
import com.lanrovo.app.html.ui.adapter.MyFragmentPagerAdapter;
import com.lanrovo.app.html.ui.base.BaseFragment;
import com.lanrovo.app.html.ui.presenter.SalesPresenter;
import com.lanrovo.app.html.ui.view.ISalesView;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.widgets.MyTabLayout;
import com.lanrovo.app.html.widgets.NoScrollViewPagerForScrollView;

import java.util.ArrayList;
import java.util.List;

public class SalesFragment extends BaseFragment<SalesPresenter> implements ISalesView {

    @BindView(R.id.cl_sales_ranking)
    ConstraintLayout clSalesRanking;
    @BindView(R.id.iv_customer)
    ImageView ivCustomer;
    @BindView(R.id.tab)
    MyTabLayout tab;
    @BindView(R.id.vp_sales)
    NoScrollViewPagerForScrollView vpSales;

    //适配器
    private MyFragmentPagerAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_sales_info;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SalesPresenter(this, this);
    }

    @Override
    protected void pullData() {
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        vpSales.setPagingEnabled(false);
        // One page on each side of the current one is kept alive, so from the middle tab both
        // neighbours stay loaded.
        vpSales.setOffscreenPageLimit(1);

        // Each page receives its time range as the int under the timeType key in its arguments.
        Bundle bundleToday = new Bundle();
        bundleToday.putInt("timeType", MySalesFragment.TYPE_TODAY);
        MySalesFragment fragmentToday = new MySalesFragment();
        fragmentToday.setArguments(bundleToday);

        Bundle bundleMonth = new Bundle();
        bundleMonth.putInt("timeType", MySalesFragment.TYPE_MONTH);
        MySalesFragment fragmentMonth = new MySalesFragment();
        fragmentMonth.setArguments(bundleMonth);

        Bundle bundleAll = new Bundle();
        bundleAll.putInt("timeType", MySalesFragment.TYPE_ALL);
        MySalesFragment fragmentAll = new MySalesFragment();
        fragmentAll.setArguments(bundleAll);

        // The order of this list sets the page order and must match the title order below.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragmentToday);
        fragments.add(fragmentMonth);
        fragments.add(fragmentAll);

        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpSales.setAdapter(adapter);

        tab.setupWithViewPager(vpSales);

        List<String> titles = new ArrayList<>(3);
        titles.add("今天");
        titles.add("本月");
        titles.add("全部");
        // Three titles, one per page, in the same order as the fragments list: today, this month,
        // all.
        tab.setTitle(titles);
    }

    @OnClick({R.id.cl_sales_ranking, R.id.iv_customer})
    public void onClick(View view) {

        // Both ids listed in @OnClick arrive here; each case opens its screen through UIHelper
        // with no extras.
        switch (view.getId()) {

            case R.id.cl_sales_ranking://业绩排行
                UIHelper.toActivity(getActivity(), SalesRankingActivity.class);
                break;

            case R.id.iv_customer://客服
                UIHelper.toActivity(getActivity(), CustomerActivity.class);
                break;
        }
    }
}
