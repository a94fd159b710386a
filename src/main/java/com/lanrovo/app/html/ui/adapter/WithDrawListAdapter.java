/*
 * Binds withdrawal records: type name, description, time, the requested amount with a plus sign,
 * the after-tax and tax amounts with a yuan sign, and a status line whose text and color follow
 * the status code. A failed record shows its audit reason in place of the revenue block. setStatus
 * controls which of those two views is visible.
 */
package com.lanrovo.app.html.ui.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.WithDrawRecordRespBean;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;

import java.util.List;

public class WithDrawListAdapter extends BaseQuickAdapter<WithDrawRecordRespBean.BodyBean.RowsBean, BaseViewHolder> {
    public WithDrawListAdapter(@Nullable List<WithDrawRecordRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_withdraw_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithDrawRecordRespBean.BodyBean.RowsBean item) {
        String title = item.getBalanceTypeName();
        String desc = item.getBalanceTypeDesc();
        String time = item.getWithdrawTime();
        String reason = item.getAuditReason();
        double money = item.getAmount();
        double afterTaxAmount = item.getAfterTaxAmount();
        double taxAmount = item.getTaxAmount();
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvMoneyActual = helper.getView(R.id.tv_money_actual);
        TextView tvMoneyRevenue = helper.getView(R.id.tv_money_revenue);
        // Applies the shared typeface to all three amount views before they are filled.
        TextTypeLoadUtil.getInstance().setTextType(tvMoney,tvMoneyActual,tvMoneyRevenue);
        String status = item.getStatus();
        helper.setText(R.id.tv_title, TextUtils.isEmpty(title) ? "" : title);
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(desc) ? "" : desc);
        helper.setText(R.id.tv_time, TextUtils.isEmpty(time) ? "" : time);
        // An amount of 100 is shown as "+100.00", and the after-tax and tax figures below get the
        // same two-decimal format.
        helper.setText(R.id.tv_money, "+" + DecimalFormatUtil.getInstance().formatHalf("0.00", money));
        helper.setText(R.id.tv_money_actual, "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", afterTaxAmount));
        helper.setText(R.id.tv_money_revenue, "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", taxAmount));
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvReason = helper.getView(R.id.tv_reason);
        ConstraintLayout clRevenue = helper.getView(R.id.cl_revenue);
        setStatus(clRevenue, tvStatus, tvReason, status, reason);
    }

    //status （1:申请中 2:提现成功 3：提现失败）
    private void setStatus(ConstraintLayout clRevenue,TextView tvStatus, TextView tvReason, String status, String reason) {
        // The reason and the revenue block start as for a pending record, so a reused view shows
        // no earlier row's failure. An empty status, or a code other than "1" to "3", clears the
        // status text.
        tvReason.setText("");
        tvReason.setVisibility(View.INVISIBLE);
        clRevenue.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(status)) {
            tvStatus.setText("");
        } else {
            // The switch compares strings by equals, so only the exact codes "1", "2" and "3"
            // match; a value such as "01" falls to default.
            switch (status) {
                case "1":
                    tvStatus.setText("提现中");
                    // parseColor reads "#AARRGGBB", so the leading "ff" makes each status color
                    // fully opaque.
                    tvStatus.setTextColor(Color.parseColor("#ffed700b"));
                    tvReason.setText("");
                    tvReason.setVisibility(View.INVISIBLE);
                    clRevenue.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    tvStatus.setText("提现成功");
                    tvStatus.setTextColor(Color.parseColor("#ff009b1d"));
                    tvReason.setText("");
                    tvReason.setVisibility(View.INVISIBLE);
                    clRevenue.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    tvStatus.setText("提现失败，请重新申请");
                    tvStatus.setTextColor(Color.parseColor("#ffff0909"));
                    // An empty reason still shows the "reason:" label with nothing after it.
                    tvReason.setText(TextUtils.isEmpty(reason) ? "原因：" : "原因：" + reason);
                    tvReason.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the revenue block's space, so a failed row is the same
                    // height as the others.
                    clRevenue.setVisibility(View.INVISIBLE);
                    break;
                default:
                    tvStatus.setText("");
                    break;
            }
        }
    }
}
