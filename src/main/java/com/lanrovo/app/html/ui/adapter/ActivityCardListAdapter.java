/*
 * Fills each activity card row with its title and cover image. The constructor fixes the row
 * layout, and convert runs for each bound position, so every view it touches is written again for
 * reused rows.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.GetActivityCardListRespBean;

import java.util.List;

public class ActivityCardListAdapter extends BaseQuickAdapter<GetActivityCardListRespBean.BodyBean.RowsBean, BaseViewHolder> {

    public ActivityCardListAdapter(@Nullable List<GetActivityCardListRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_member_activity_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActivityCardListRespBean.BodyBean.RowsBean item) {

        String pic = item.getCover();
        String name = item.getTitle();
        String desc = item.getInfoDesc();

        // TextUtils.isEmpty is true for null as well as an empty string, so a missing title
        // becomes an empty string instead of reaching setText as null.
        helper.setText(R.id.tv_card_name, TextUtils.isEmpty(name) ? "" : name);

        ImageView ivPic = helper.getView(R.id.iv_card);
        // When the cover is null or empty, the view is cleared, so a reused row shows no other
        // card's cover.
        if (!TextUtils.isEmpty(pic)) {
            GlideApp.with(ivPic).load(pic).into(ivPic);
        } else {
            GlideApp.with(ivPic).clear(ivPic);
        }
    }
}
