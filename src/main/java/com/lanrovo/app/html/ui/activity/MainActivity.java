/*
 * Hosts the app's main screen: a ViewPager with swiping turned off holds the home, business-school
 * and personal fragments, and the bottom RadioGroup is the only way to change pages. Two fields
 * track tab state: targetIndex is the tab last asked for, and currentIndex is the page actually
 * shown. The personal tab opens only for a logged-in user; otherwise it launches the login screen
 * and re-checks the previous tab. QmsBus events update the city label and, after login or exit,
 * call selectTab to re-check the tab that targetIndex names. On start the presenter fetches
 * version info, which returns through getVersionFinish and goes to the updater.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.Constants;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.CheckUserTypeIsChangeRespBean;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.GetVersionRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.adapter.MyFragmentPagerAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.fragment.HomeFragmentV2;
import com.lanrovo.app.html.ui.fragment.MineFragmentV2;
import com.lanrovo.app.html.ui.fragment.SchoolFragment;
import com.lanrovo.app.html.ui.presenter.MainPresenter;
import com.lanrovo.app.html.ui.view.IMainView;
import com.lanrovo.app.html.util.CheckLoginUtil;
import com.lanrovo.app.html.util.GDLocationUtil;
import com.lanrovo.app.html.util.ToastUtils;
import com.lanrovo.app.html.util.UIHelper;
import com.lanrovo.app.html.util.update.UpdateUtils;
import com.lanrovo.app.html.widgets.BadgeRadioButton.BadgeRadioButton;
import com.lanrovo.app.html.widgets.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity<MainPresenter> implements IMainView {

    @BindView(R.id.img_location)
    ImageView imgLocation;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_manage)
    TextView tvManage;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rv_title)
    RelativeLayout rvTitle;
    @BindView(R.id.vp_main)
    NoScrollViewPager vpMain;
    @BindView(R.id.home_tab)
    BadgeRadioButton homeTab;
    @BindView(R.id.study_tab)
    BadgeRadioButton studyTab;
    @BindView(R.id.sales_tab)
    BadgeRadioButton salesTab;
    @BindView(R.id.mine_tab)
    BadgeRadioButton mineTab;
    @BindView(R.id.tabs_rg)
    RadioGroup tabsRg;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0 and is
     * reset on each such press.
     */
    private long lastClickTime = 0;
    /**
     * Tab the user last tried to open, kept even when the personal tab was refused for lack of
     * login, so selectTab can return to it after a login event.
     */
    private int targetIndex;//目标选的index
    /**
     * Page actually shown in vpMain; it decides which tab is re-checked when the personal tab is
     * refused.
     */
    private int currentIndex;//当前选的index

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new MainPresenter(this, this);
    }

    @Override
    protected void initView() {
        initQmsBus();
        targetIndex = 0;
        currentIndex = 0;
        // The title bar starts hidden because the home tab shows the location row instead.
        tvTitle.setText("首页");
        rvTitle.setVisibility(View.GONE);
        tvManage.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);

        // List order fixes the page numbers, 0 home, 1 business school and 2 personal, and the
        // listener and selectTab use these indices directly.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HomeFragmentV2());
        fragments.add(new SchoolFragment());
        fragments.add(new MineFragmentV2());
        vpMain.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // With swiping off, pages change only through the tab listener, which is where the login
        // check for page 2 happens.
        vpMain.setPagingEnabled(false);
        vpMain.setCurrentItem(0);

        // Fires each time the checked button changes, including when code calls setChecked, so the
        // setChecked calls inside re-enter this listener.
        tabsRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.home_tab:
                        ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
                        targetIndex = 0;
                        vpMain.setCurrentItem(0);
                        tvTitle.setText("首页");
                        llLocation.setVisibility(View.VISIBLE);
                        rvTitle.setVisibility(View.GONE);
                        currentIndex = 0;
                        break;
                    case R.id.study_tab:
                        ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
                        targetIndex = 1;
                        vpMain.setCurrentItem(1);
                        tvTitle.setText("商学院");
                        llLocation.setVisibility(View.GONE);
                        rvTitle.setVisibility(View.VISIBLE);
                        currentIndex = 1;
                        break;
                    case R.id.mine_tab:
                        // When logged in, page 2 is shown and recorded as current.
                        if (CheckLoginUtil.isLogin()) {
                            ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColor("#fff7f8fa").statusBarDarkFont(true, 0.2f).init();
                            vpMain.setCurrentItem(2);
                            tvTitle.setText("我的");
                            rvTitle.setVisibility(View.GONE);
                            llLocation.setVisibility(View.GONE);
                            currentIndex = 2;
                        } else {
                            // When not logged in, login opens and the tab of the page still
                            // showing is re-checked; that setChecked re-enters this listener,
                            // which sets targetIndex back to 0 or 1, so the assignment after this
                            // block must come last to keep 2 as the target.
                            UIHelper.toActivity(MainActivity.this, LoginActivityV2.class);
                            //跳转到loginActivity 需要按照当前index回复底部选择按钮
                            switch (currentIndex) {
                                case 0:
                                    homeTab.setChecked(true);
                                    break;
                                case 1:
                                    studyTab.setChecked(true);
                                    break;
                                // A currentIndex of 2 while logged out has no page to keep, so it
                                // falls back to home.
                                default:
                                    currentIndex = 0;
                                    homeTab.setChecked(true);
                                    break;
                            }
                        }
                        // Set in both branches, so a later TYPE_LOGIN_OR_UPDATE event sends
                        // selectTab to the personal tab. For example, tapping personal while
                        // logged out and then logging in makes selectTab check mineTab, whose
                        // listener now passes the login check and shows page 2.
                        targetIndex = 2;
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getVersionInfo();
    }

    /**
     * Dispatches bus events by type; each payload is cast to what its type carries, a String city
     * name or a CityListRespBean.BodyBean.
     */
    private void initQmsBus() {
        QmsBus.getDefault().acceptDefaultEvent(this, new QmsBus.Receiver() {
            @Override
            public void onReceive(QmsEvent event) {
                if (event.getType() == EventType.TYPE_LOCATION_MAIN) {//更新城市名称
                    String cityName = (String) event.getEvent();
                    tvCity.setText(cityName);
                }
                if (event.getType() == EventType.TYPE_SELECT_CITY_MAIN) {//选择了城市
                    CityListRespBean.BodyBean bean = (CityListRespBean.BodyBean) event.getEvent();
                    // A picked city without an area code leaves the label unchanged.
                    if (!TextUtils.isEmpty(bean.getAreaCode())) {
                        tvCity.setText(bean.getAreaName());
                    }
                }
                if (event.getType() == EventType.TYPE_LOGIN_OR_UPDATE) {
                    selectTab();
                }
                // Both indices are reset first so that selectTab takes its home branch.
                if (event.getType() == EventType.TYPE_EXIT) {//切换到首页
                    targetIndex = 0;
                    currentIndex = 0;
                    selectTab();
                }
            }
        });

    }

    /**
     * Re-checks the tab named by targetIndex and then sets both indices to it. Checking a
     * different button fires the tab listener, which switches the page; re-checking the button
     * already checked does not fire it.
     */
    private void selectTab() {
        switch (targetIndex) {
            case 0://选择的是首页
                ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
                homeTab.setChecked(true);
                rvTitle.setVisibility(View.GONE);
                targetIndex = 0;
                currentIndex = 0;
                break;
            case 1://选择商学院tab
                ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
                studyTab.setChecked(true);
                rvTitle.setVisibility(View.VISIBLE);
                targetIndex = 1;
                currentIndex = 1;
                break;
            case 2:
                ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
                mineTab.setChecked(true);
                rvTitle.setVisibility(View.VISIBLE);
                targetIndex = 2;
                currentIndex = 2;
                break;
            // Any value outside 0 to 2 falls back to the home tab.
            default:
                ImmersionBar.with(MainActivity.this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).statusBarDarkFont(true, 0.2f).init();
                tabsRg.check(R.id.home_tab);
                rvTitle.setVisibility(View.VISIBLE);
                targetIndex = 0;
                currentIndex = 0;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The app exits only when two presses come within Constants.EXIT_APP_TIME milliseconds;
        // otherwise the press shows a hint and starts a new window.
        if (System.currentTimeMillis() - lastClickTime < Constants.EXIT_APP_TIME) {
            super.onBackPressed();
        } else {
            ToastUtils.showToast("再次点击退出程序");
            lastClickTime = System.currentTimeMillis();
        }
    }

    @OnClick({R.id.img_location, R.id.tv_city, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The location icon and the city text both open the city list.
            case R.id.img_location:
            case R.id.tv_city:
                UIHelper.toActivity(MainActivity.this, CityListActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location helper along with this screen.
        GDLocationUtil.destroy();
    }

    @Override
    public void getVersionFinish(GetVersionRespBean respBean) {
        // Receives the result of the getVersionInfo call made in initData and hands the bean to
        // UpdateUtils with the flag false.
        new UpdateUtils(this).update(respBean, false);
    }

    @Override
    public void checkUserTypeIsChangeFinish(CheckUserTypeIsChangeRespBean respBean) {
    }

}
