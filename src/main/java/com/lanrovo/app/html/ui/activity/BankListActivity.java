/*
 * Lists banks fetched by the presenter and sends the tapped bank to another screen through the
 * event bus. initData starts the request and then builds the list and its adapter. The presenter
 * replies through flushData, which appends the response body to that adapter. A row tap posts the
 * adapter's item at that position and closes the screen.
 */
package com.lanrovo.app.html.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.EventType;
import com.lanrovo.app.html.entity.resp.BankListRespBean;
import com.lanrovo.app.html.event.QmsBus;
import com.lanrovo.app.html.event.QmsEvent;
import com.lanrovo.app.html.ui.adapter.BankListAdapter;
import com.lanrovo.app.html.ui.base.BaseActivity;
import com.lanrovo.app.html.ui.presenter.BankListPresenter;
import com.lanrovo.app.html.ui.view.IBankListView;
import com.lanrovo.app.html.widgets.MyDecoration;

import java.util.ArrayList;

public class BankListActivity extends BaseActivity<BankListPresenter> implements IBankListView {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ly_title)
    LinearLayout lyTitle;
    @BindView(R.id.rl_bank)
    RecyclerView rlBank;

    private BankListAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_bank_list;
    }

    @Override
    protected void initPresenter(Intent intent) {
        mPresenter = new BankListPresenter(this, this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("银行");
    }

    @Override
    protected void initData() {
        // flushData writes into the adapter created a few lines below, so this order relies on the
        // reply arriving after initData returns.
        mPresenter.getBankList();
        rlBank.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlBank.addItemDecoration(new MyDecoration(this, 1));
        adapter = new BankListAdapter(new ArrayList<>());
        // In this adapter library, bindToRecyclerView also attaches the adapter to the list, so no
        // separate setAdapter call is needed.
        adapter.bindToRecyclerView(rlBank);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read through the activity's adapter field, which is the same adapter
                // the listener is registered on. The event carries this class's simple name along
                // with the bank.
                QmsBus.getDefault().sendDefaultEventMain(new QmsEvent<>(EventType.TYPE_SELECT_BANK,
                        EventType.TYPE_SELECT_BANK_CODE_DEFAULT, BankListActivity.this.getClass().getSimpleName(),BankListActivity.this.adapter.getItem(position)));
                finish();
            }
        });

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void flushData(BankListRespBean bankListRespBean) {
        // A null response or null body leaves the list unchanged. Otherwise the banks in the body
        // are appended after any rows already shown.
        if (bankListRespBean == null) {
            return;
        }
        if (bankListRespBean.getBody()==null) {
            return;
        }
        adapter.addData(bankListRespBean.getBody());
    }
}
