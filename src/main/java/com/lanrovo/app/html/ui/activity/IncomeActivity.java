/*
 * Lists income entries for one month together with that month's total, using pull-to-refresh and
 * load-more paging. year and month start at the current date and change through a year-and-month
 * picker, which reloads from page 1. The presenter answers through two callbacks: flushData
 * replaces the total and the list, and addData appends a further page. currentIndexPage is the
 * page counter shared by these paths: initData and onRefresh reset it to 1, and onLoadMore
 * increments it before each request.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.IncomeListRespBean;
import com.lanrovo.app.html.ui.adapter.IncomeListAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.IncomePresenter;
import com.lanrovo.app.html.ui.view.IIncomeView;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.MoneyTextUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;
import com.lanrovo.app.html.widgets.MyDecoration;
import com.lanrovo.app.html.widgets.datepicker.TimePickerBuilder;
import com.lanrovo.app.html.widgets.datepicker.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 收入明细
 */

public class IncomeActivity extends BaseActivity<IncomePresenter> implements IIncomeView, OnRefreshLoadMoreListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_content)
    SmartRefreshLayout srlContent;
    /**
     * month holds 1 to 12, while Calendar.MONTH counts from 0.
     */
    private int year;
    private int month;
    private IncomeListAdapter adapter;
    /**
     * The page sent with each request; 1 is the first page.
     */
    private int currentIndexPage;

    @Override
    protected int initLayout() {
        return R.layout.activity_income;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new IncomePresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("收入明细");
        year = Calendar.getInstance().get(Calendar.YEAR);
        // The +1 converts Calendar's 0-based month, so March (2) becomes 3 and the label reads
        // "3月/" followed by the year.
        month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        tvDate.setText(month + "月/" + year);
        srlContent.setEnableRefresh(true);
        srlContent.setEnableLoadMore(true);
        srlContent.setOnRefreshLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new MyDecoration(this, 1));
        adapter = new IncomeListAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(rvContent);
        // The empty layout shows whenever the adapter holds no rows.
        adapter.setEmptyView(R.layout.empty);
    }

    @Override
    protected void initData() {
        // initData is also called after a date is picked, so a new month always restarts at page
        // 1.
        currentIndexPage = 1;
        mPresenter.getIncomeList(year, month, currentIndexPage);
    }

    @OnClick({R.id.iv_back,  R.id.cl_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_date:
                showDateDialog();
                break;
        }
    }

    /**
     * 弹出选择时间对话框
     */
    private void showDateDialog() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int currentYear = selectedDate.get(Calendar.YEAR);
        // The selectable range runs from January 1 ten years back to January 1 two years ahead;
        // with current year Y that is Y-10 to Y+2.
        startDate.set(currentYear - 10, Calendar.JANUARY, 1);
        endDate.set(currentYear + 2, Calendar.JANUARY, 1);
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The picker shows only year and month, so any day or time in the selected date is
                // ignored here.
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                tvDate.setText(month + "月/" + year);
                initData();
            }
        });
        builder.setType(new boolean[]{true, true, false, false, false, false})// 只显示年和月
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(Color.parseColor("#ff999999"))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(Color.parseColor("#ffff5a00"))//确定按钮文字颜色
                .setSubCalSize(16)//确定和取消文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(false)//是否显示为对话框样式
                .setTitleBgColor(Color.WHITE)//标题背景色
                .setDividerType(WheelView.DividerType.WRAP)//设置分割线的类型
                .setLabel("", "", "", "", "", "")
                .setDividerColor(Color.parseColor("#ffa1a1a1"))
                .setTextColorCenter(Color.parseColor("#ffff5a00"))
                .setTextColorOut(Color.parseColor("#ffa1a1a1"));
        TimePickerView timePickerView = builder.build();
        timePickerView.show();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter advances before the request, so page 1 is followed by page 2, then 3.
        currentIndexPage++;
        mPresenter.getIncomeList(year, month, currentIndexPage);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentIndexPage = 1;
        mPresenter.getIncomeList(year, month, currentIndexPage);
    }

    @Override
    public void flushData(IncomeListRespBean incomeListRespBean) {
        // The refresh indicator is closed for every answer, with rows or without.
        if (srlContent.isRefreshing()) {
            srlContent.finishRefresh();
        }
        // A null answer or body leaves both the total and the list unchanged.
        if (incomeListRespBean == null) {
            return;
        }
        if (incomeListRespBean.getBody() == null) {
            return;
        }
        // The total is formatted with "0.00", then MoneyTextUtil and the typeface are applied to
        // the view after its text is set.
        double money =incomeListRespBean.getBody().getSumMonthAmount();
        tvMoney.setText(DecimalFormatUtil.getInstance().formatHalf("0.00",money));
        MoneyTextUtil.setMoney(tvMoney);
        TextTypeLoadUtil.getInstance().setTextType(tvMoney);
        // With null rows the new total is already shown but the old list stays.
        if (incomeListRespBean.getBody().getRows() == null) {
            return;
        }
        // A refresh replaces the whole list.
        adapter.replaceData(incomeListRespBean.getBody().getRows());

    }

    @Override
    public void addData(IncomeListRespBean incomeListRespBean) {
        // The load-more indicator is closed before any null check, so it stops even when the
        // answer carries nothing.
        srlContent.finishLoadMore();
        if (incomeListRespBean == null) {
            return;
        }
        if (incomeListRespBean.getBody() == null) {
            return;
        }
        if (incomeListRespBean.getBody().getRows() == null) {
            return;
        }
        // Rows are appended after the existing ones, unlike flushData which replaces them.
        adapter.addData(incomeListRespBean.getBody().getRows());
    }
}
