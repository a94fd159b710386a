/*
 * Shows three tabbed fragments (好友, 粉丝, 爆品) in one container and switches between them as tabs are
 * selected. initView builds the fragment list and the tab titles, registers the tab listener and
 * adds the first fragment. changeFragment then hides the current fragment and either shows the
 * chosen one or adds it the first time. currentFragmentIndex tracks which fragment is visible.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.base.BaseFragmentActivity;
import com.lanrovo.app.html.ui.fragment.MyTeamFragmentBp;
import com.lanrovo.app.html.ui.fragment.MyTeamFragmentOne;
import com.lanrovo.app.html.ui.fragment.MyTeamFragmentTwo;
import com.lanrovo.app.html.widgets.MyTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的朋友页
 *
 */
public class MyTeamActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab)
    MyTabLayout tab;
    @BindView(R.id.f_content)
    FrameLayout fContent;
    private List<Fragment> fragmentList;
    /**
     * Nothing assigns it before initView, so it holds Java's default of 0, and the first tab's
     * fragment is the one shown at start.
     */
    private int currentFragmentIndex;
    @Override
    protected int initLayout() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        tvTitle.setText("我的好友");

        fragmentList = new ArrayList<>();
        fragmentList.add(new MyTeamFragmentOne());
        fragmentList.add(new MyTeamFragmentTwo());
        fragmentList.add(new MyTeamFragmentBp());
        String[] titles = {"好友","粉丝", "爆品" };
        tab.setTitle(Arrays.asList(titles));
        // The listener maps a tab position straight to the same index in fragmentList, so the
        // titles and the fragments must stay in the same order.
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();

                changeFragment(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Only the first fragment is added now; each of the others is added when its tab is first
        // chosen.
        fragmentTransaction.add(R.id.f_content, fragmentList.get(currentFragmentIndex)).commit();
    }

    /**
     * 更改fragment
     */
    private void changeFragment(int index) {
        // Choosing the fragment that is already visible does nothing.
        if (index == currentFragmentIndex) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragmentList.get(currentFragmentIndex));
        // Once added, a fragment is only hidden and shown, so it keeps its state between visits.
        if (fragmentList.get(index).isAdded() == false) {
            fragmentTransaction.add(R.id.f_content, fragmentList.get(index)).show(fragmentList.get(index));
        } else {
            fragmentTransaction.show(fragmentList.get(index));
        }
        fragmentTransaction.commit();
        // Recorded so the next switch knows which fragment to hide.
        currentFragmentIndex = index;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
