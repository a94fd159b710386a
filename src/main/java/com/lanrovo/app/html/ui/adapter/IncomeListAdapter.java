/*
 * Lists income records, with one row per entry showing type, creation time and amount. The amount
 * view is passed to TextTypeLoadUtil before its text is set, and the money is formatted with
 * pattern "0.00". A null or empty type or time shows as blank.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.IncomeListRespBean;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;

import java.util.List;

public class IncomeListAdapter extends BaseQuickAdapter<IncomeListRespBean.BodyBean.RowsBean, BaseViewHolder> {

    public IncomeListAdapter(@Nullable List<IncomeListRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_income_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IncomeListRespBean.BodyBean.RowsBean item) {

        TextView tvMoney = helper.getView(R.id.tv_money);
        TextTypeLoadUtil.getInstance().setTextType(tvMoney);

        // isEmpty is true for null, so missing fields never reach setText as null.
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getIncomeType()) ? "" : item.getIncomeType());
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        helper.setText(R.id.tv_money, DecimalFormatUtil.getInstance().formatHalf("0.00", item.getMoney()));
    }
}
