/*
 * Shows one bank name per row in the bank list layout, and a null or empty name is shown as blank
 * text.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.BankListRespBean;

import java.util.List;

public class BankListAdapter extends BaseQuickAdapter<BankListRespBean.BodyBean, BaseViewHolder> {

    public BankListAdapter(@Nullable List<BankListRespBean.BodyBean> data) {
        super(R.layout.item_bank_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankListRespBean.BodyBean item) {
        String bank = item.getBankName();
        // isEmpty covers null too, so setText never receives null here.
        helper.setText(R.id.tv_bank, TextUtils.isEmpty(bank) ? "" : bank);
    }
}
