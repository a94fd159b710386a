/*
 * Fills each home goods row with title, price, sold count, cover image and, for timed sales, a
 * countdown. convert writes every one of these views on each bind, so a reused row never keeps an
 * earlier item's values.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GoodsListRespBean;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.widgets.TimeDownView;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListRespBean.BodyBean.RowsBean, BaseViewHolder> {

    public GoodsListAdapter(@Nullable List<GoodsListRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_home_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRespBean.BodyBean.RowsBean item) {

        helper.setText(R.id.tv_name, item.getTitle());
        // The price is passed to formatHalf with pattern "0.00" and prefixed with the yuan sign.
        helper.setText(R.id.tv_price, "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", item.getPrice()));
        helper.setText(R.id.tv_count, "已售：" + item.getSoldNum());

        // The same placeholder drawable is shown while loading and after a failed load.
        GlideApp.with(helper.getView(R.id.iv_back)).load(item.getCover())
                .placeholder(R.drawable.place_holder).error(R.drawable.place_holder)
                .into((ImageView) helper.getView(R.id.iv_back));

        int isTime = item.getIsTimeBuy();
        // Only a flag of exactly 1 starts the countdown.
        if (isTime == 1) {
            TimeDownView timeDownView = helper.getView(R.id.tv_time);
            // Start and end times are turned into strings by concatenation with "" before they are
            // handed to the countdown view.
            timeDownView.setStartAndEndTime("" + item.getStartBuyTime(), "" + item.getEndBuyTime());
        } else {
            // Any other flag value clears the time view's text, so a recycled row doesn't show an
            // earlier countdown's text.
            helper.setText(R.id.tv_time, "");
        }
    }
}
