/*
 * Shows each member-rights entry as a single rounded cover image in the member interests row
 * layout. The row has no text, and a row with no cover URL has its image cleared instead of
 * loaded.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetActivityRightsRespBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MemberInterestsAdapter extends BaseQuickAdapter<GetActivityRightsRespBean.BodyBean, BaseViewHolder> {

    public MemberInterestsAdapter(@Nullable List<GetActivityRightsRespBean.BodyBean> data) {
        super(R.layout.item_member_interests, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActivityRightsRespBean.BodyBean item) {
        String cover = item.getCover();
        ImageView ivCover = helper.getView(R.id.img_back);
        // With no cover, the view is cleared, so a reused row shows no other entry's cover.
        if (!TextUtils.isEmpty(cover)) {
            // Corners are rounded with radius 20 and margin 0. No placeholder or error drawable is
            // set for this load.
            GlideApp.with(ivCover).load(cover).transform(new RoundedCornersTransformation(20, 0)).into(ivCover);
        } else {
            GlideApp.with(ivCover).clear(ivCover);
        }
    }
}
