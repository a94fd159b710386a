/*
 * Shows the user's orders as three tabbed fragments (all, paid, unpaid) in one container, starting
 * on the tab that the launching intent asks for. handleIntent stores the requested tab before
 * initView builds the fragment list, selects the tab and adds the starting fragment. Later tab
 * selections go through changeFragment, which hides the current fragment and either shows the
 * chosen one or adds it the first time. currentFragmentIndex is the shared state that keeps the
 * visible fragment in step with the selected tab.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrovo.app.html.R;
import com.lanrovo.app.html.ui.base.BaseFragmentActivity;
import com.lanrovo.app.html.ui.fragment.MyOrderFragmentAll;
import com.lanrovo.app.html.ui.fragment.MyOrderFragmentPayed;
import com.lanrovo.app.html.ui.fragment.MyOrderFragmentUnPay;
import com.lanrovo.app.html.widgets.MyTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyOrderActivity extends BaseFragmentActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.tab)
    MyTabLayout tab;
    @BindView(R.id.f_content)
    FrameLayout fContent;
    /**
     * Tab index taken from the "type" extra; it is -1 when the extra is absent.
     */
    private int type;
    private List<Fragment> fragmentList;
    private int currentFragmentIndex;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void handleIntent(Intent intent) {
        type = intent.getIntExtra("type", -1);
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的订单");

        // With no tab requested, the screen opens on index 1, the paid tab.
        if (type == -1) {
            currentFragmentIndex = 1;
        } else {
            currentFragmentIndex = type;
        }
        fragmentList = new ArrayList<>();
        fragmentList.add(new MyOrderFragmentAll());
        fragmentList.add(new MyOrderFragmentPayed());
        fragmentList.add(new MyOrderFragmentUnPay());
        String[] titles = {"全部", "已付款", "未付款"};
        tab.setTitle(Arrays.asList(titles));
        // The tab is selected before the listener below is attached, so this selection never
        // reaches changeFragment. The starting fragment is instead added directly at the end of
        // this method.
        if (currentFragmentIndex < fragmentList.size()) {
            tab.getTabAt(currentFragmentIndex).select();
        }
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
        // A recreated screen gets back the fragments it had added; they are removed, as the new
        // list below replaces them.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == R.id.f_content) {
                fragmentTransaction.remove(fragment);
            }
        }
        // Only the starting fragment is added here; each other fragment is added the first time
        // its tab is chosen.
        fragmentTransaction.add(R.id.f_content, fragmentList.get(currentFragmentIndex)).commit();
    }

    /**
     * 更改fragment
     */
    private void changeFragment(int index) {
        // Choosing the fragment that is already visible does nothing, so it is not hidden and
        // shown again.
        if (index == currentFragmentIndex) {
            return;
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(fragmentList.get(currentFragmentIndex));
        // A fragment is added only once and is simply shown on later visits, so it keeps its
        // state. Example: going from tab 1 to tab 0 adds fragment 0; coming back to tab 0 later
        // only shows it.
        if (fragmentList.get(index).isAdded() == false) {
            fragmentTransaction.add(R.id.f_content, fragmentList.get(index)).show(fragmentList.get(index));
        } else {
            fragmentTransaction.show(fragmentList.get(index));
        }
        fragmentTransaction.commit();
        // Recorded after the commit so the next switch knows which fragment to hide.
        currentFragmentIndex = index;
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
