/*
 * Shows each option-grant record with a fixed "platform grant" title, the joined project as the
 * description, the creation time and the granted stock count. Taps on the certificate view go to
 * the host through the base adapter's child-click listener.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetOptionsListRespBean;
import com.lanrovo.app.html.util.TextTypeLoadUtil;

import java.util.List;

public class OptionsAdapter extends BaseQuickAdapter<GetOptionsListRespBean.BodyBean.RowsBean, BaseViewHolder> {
    public OptionsAdapter(@Nullable List<GetOptionsListRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_options, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetOptionsListRespBean.BodyBean.RowsBean item) {
        helper.addOnClickListener(R.id.tv_certificate);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvCount = helper.getView(R.id.tv_count);
        // Applies the shared typeface to both numeric views.
        TextTypeLoadUtil.getInstance().setTextType(tvCount, tvTime);
        String desc = item.getJoinProject();
        String time = item.getCreateTime();
        int count = item.getGivenStockNum();
        tvTitle.setText("平台赠送");
        tvTime.setText(TextUtils.isEmpty(time) ? "" : time);
        tvDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
        // Joining with "" turns the int into text, so setText takes the CharSequence overload and
        // not the one that reads an int as a string resource id.
        tvCount.setText("" + count);
    }
}
