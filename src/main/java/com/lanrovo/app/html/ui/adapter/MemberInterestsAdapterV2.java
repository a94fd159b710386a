/*
 * Renders V2 member-rights rows into the same layout as MemberInterestsAdapter, reading the image
 * from the row's pic URL and showing it with rounded corners. A row without a URL has its image
 * cleared.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBeanV2;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MemberInterestsAdapterV2 extends BaseQuickAdapter<GetActivityRightsRespBeanV2.BodyBean.RowsBean, BaseViewHolder> {

    public MemberInterestsAdapterV2(@Nullable List<GetActivityRightsRespBeanV2.BodyBean.RowsBean> data) {
        super(R.layout.item_member_interests, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActivityRightsRespBeanV2.BodyBean.RowsBean item) {
        String cover = item.getPicUrl();
        ImageView ivCover = helper.getView(R.id.img_back);
        // With no URL, the view is cleared, so a reused row shows no other row's image.
        if (!TextUtils.isEmpty(cover)) {
            // Corners use radius 20 and margin 0. Unlike the product list, no placeholder or error
            // drawable is set, so a failed load has no fallback image.
            GlideApp.with(ivCover).load(cover).transform(new RoundedCornersTransformation(20, 0)).into(ivCover);
        } else {
            GlideApp.with(ivCover).clear(ivCover);
        }
    }
}
