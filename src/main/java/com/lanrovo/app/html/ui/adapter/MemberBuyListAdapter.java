/*
 * Binds purchasable member products into rows showing name, description, a yuan-prefixed price and
 * a rounded cover image. Text fields fall back to blank when null or empty. The image falls back
 * to a bundled background both while loading and when the load fails.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetProductListRespBean;
import com.lanrovo.app.html.util.DecimalFormatUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MemberBuyListAdapter extends BaseQuickAdapter<GetProductListRespBean.BodyBean.RowsBean, BaseViewHolder> {

    public MemberBuyListAdapter(@Nullable List<GetProductListRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_member_buy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetProductListRespBean.BodyBean.RowsBean item) {

        String productName = item.getProductName();
        String productDesc = item.getProductDesc();
        String bigPic = item.getPicUrl();
        double price = item.getPrice();

        helper.setText(R.id.tv_name, TextUtils.isEmpty(productName) ? "" : productName);
        helper.setText(R.id.tv_desc, TextUtils.isEmpty(productDesc) ? "" : productDesc);
        // The primitive double price is formatted with pattern "0.00" and prefixed with the yuan
        // sign.
        helper.setText(R.id.tv_price, "￥" + DecimalFormatUtil.getInstance().formatHalf("0.00", price));

        // RoundedCornersTransformation(20, 0) rounds the corners with radius 20 and margin 0. The
        // same drawable is used as placeholder and error image, so a null URL or a failed load
        // still shows the background.
        GlideApp.with(helper.getView(R.id.img_back)).load(bigPic).placeholder(R.mipmap.member_buy_back_398)
                .error(R.mipmap.member_buy_back_398).transform(new RoundedCornersTransformation(20, 0))
                .into((ImageView) helper.getView(R.id.img_back));
    }
}
