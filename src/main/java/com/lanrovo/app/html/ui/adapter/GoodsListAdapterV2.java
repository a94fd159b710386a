/*
 * Binds goods rows for the V2 home layout: picture, title, sold count, formatted price, and a
 * countdown widget that is visible only for timed-sale items. Each bind first sets the countdown's
 * custom item layout and passes the price and the countdown's number views to
 * TextTypeLoadUtil.setTextType. Only after that does it write the values, so the styling is in
 * place before any text is set.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;
import com.lanrovo.app.html.widgets.TimeDownViewV2;

import java.util.List;

public class GoodsListAdapterV2 extends BaseQuickAdapter<GoodsListRespBean.BodyBean.RowsBean, BaseViewHolder> {

    public GoodsListAdapterV2(@Nullable List<GoodsListRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_home_goods_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRespBean.BodyBean.RowsBean item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvCountSales = helper.getView(R.id.tv_count_sales);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TimeDownViewV2 timeDownViewV2 = helper.getView(R.id.tdv_time);
        timeDownViewV2.setCustomView(R.layout.time_down_view_item_home);

        TextTypeLoadUtil.getInstance().setTextType(tvPrice);
        // getAllNumberViews is read after setCustomView, so the styled views come from the layout
        // that was just set.
        TextTypeLoadUtil.getInstance().setTextType(timeDownViewV2.getAllNumberViews());

        tvPrice.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", item.getPrice()));

        // The countdown gets its times on every row, even when it is hidden below; only its
        // visibility depends on the timed-sale flag.
        timeDownViewV2.setStartAndEndTime("" + item.getStartBuyTime(), "" + item.getEndBuyTime());

        tvCountSales.setText("已售：" + item.getSoldNum());
        tvTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());

        GlideApp.with(ivPic).load(item.getCover())
                .placeholder(R.drawable.place_holder)
                .error(R.drawable.place_holder)
                .into(ivPic);

        int isTimeBy = item.getIsTimeBuy();
        // 只有限时抢购(1)显示倒计时
        if (isTimeBy == 0) {
            timeDownViewV2.setVisibility(View.GONE);
        } else if (isTimeBy == 1) {
            timeDownViewV2.setVisibility(View.VISIBLE);
        } else {
            timeDownViewV2.setVisibility(View.GONE);
        }


    }
}
