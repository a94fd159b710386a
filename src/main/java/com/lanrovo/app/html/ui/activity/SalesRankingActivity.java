/*
 * Ranking screen with three tabs, each one a SalesRankingFragment told which list to show through
 * a "type" argument of 1, 2 or 3. The pager and tabs are built in initData, and tab titles are set
 * afterwards in the same order as the fragments. The status bar is styled with ImmersionBar after
 * super.onCreate. The presenter is created, but the ranking callbacks on this activity have empty
 * bodies.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.SalesRankingListRespBean;
import com.lanrovo.app.html.ui.adapter.MyFragmentPagerAdapter;
import com.lanrovo.app.html.ui.base.PicTransBaseActivity;
import com.lanrovo.app.html.ui.fragment.SalesRankingFragment;
import com.lanrovo.app.html.ui.presenter.SalesRankingPresenter;
import com.lanrovo.app.html.ui.view.ISalesRankingView;
import com.lanrovo.app.html.widgets.MyTabLayout;
import com.lanrovo.app.html.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜
 */
public class SalesRankingActivity extends PicTransBaseActivity<SalesRankingPresenter> implements ISalesRankingView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab)
    MyTabLayout tab;
    @BindView(R.id.vp_sales_rank)
    NoScrollViewPager vpSalesRank;

    @BindView(R.id.v_status_bar)
    View vStatusBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the three fragments in tab order; it is kept as a field but only used in initData.
     */
    private MyFragmentPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ImmersionBar gets vStatusBar as the view that takes the place of the status bar area;
        // this runs after super.onCreate.
        ImmersionBar.with(this)
                .statusBarView(vStatusBar)
                .init();
    }

    /**
     * 初始化布局
     */
    @Override
    protected int initLayout() {
        return R.layout.activity_sales_ranking;
    }

    /**
     * 初始化Presenter
     */
    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new SalesRankingPresenter(this, this);
    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {

        // Paging on the custom pager is turned off here, so page changes are driven from the tab
        // layout.
        vpSalesRank.setPagingEnabled(false);
        // Keeps one page on each side of the current one; with three pages, standing on the middle
        // tab keeps all three alive.
        vpSalesRank.setOffscreenPageLimit(1);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Fragment order sets tab order: index 0 gets type 1, index 1 type 2, index 2 type 3.
        List<Fragment> fragments = new ArrayList<>(3);
        SalesRankingFragment rankingFriend = new SalesRankingFragment();
        Bundle bundleFriend = new Bundle();
        bundleFriend.putInt("type",1);
        rankingFriend.setArguments(bundleFriend);
        fragments.add(rankingFriend);
        SalesRankingFragment rankingHot = new SalesRankingFragment();
        Bundle bundleHot = new Bundle();
        bundleHot.putInt("type",2);
        rankingHot.setArguments(bundleHot);
        fragments.add(rankingHot);

        SalesRankingFragment rankingMoney = new SalesRankingFragment();
        Bundle bundleMoney = new Bundle();
        bundleMoney.putInt("type",3);
        rankingMoney.setArguments(bundleMoney);
        fragments.add(rankingMoney);

        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpSalesRank.setAdapter(adapter);
        // setupWithViewPager runs before setTitle, so the titles set next are applied to tabs that
        // already exist.
        tab.setupWithViewPager(vpSalesRank);

        // Titles must match the fragment order: type 1 is "团队", type 2 "爆品好友", type 3 "团队业绩".
        List<String> titles = new ArrayList<>(3);
        titles.add("团队");
        titles.add("爆品好友");
        titles.add("团队业绩");

        tab.setTitle(titles);

    }


    @Override
    public void flushRanking(SalesRankingListRespBean salesRankingListRespBean) {

    }

    @Override
    public void addRanking(SalesRankingListRespBean salesRankingListRespBean) {

    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Only closes this screen; nothing else is cleaned up.
        finish();
    }
}
