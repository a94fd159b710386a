/*
 * Binds one cell of the nested school grid: a picture with rounded corners, a title and a short
 * description. Glide shows the school placeholder while loading and the same drawable when the
 * load fails, and an empty title or description is written as blank text.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.SchoolHomeListRespBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SchoolHomeListSecondAdapter extends BaseQuickAdapter<SchoolHomeListRespBean.BodyBean.InfoListBean, BaseViewHolder> {
    public SchoolHomeListSecondAdapter(@Nullable List<SchoolHomeListRespBean.BodyBean.InfoListBean> data) {
        super(R.layout.item_school_home_second_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolHomeListRespBean.BodyBean.InfoListBean item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        String pic = item.getPicUrl();
        String title = item.getTitle();
        String desc = item.getBriefDescription();
        // There is no check for an empty URL; a null URL reaches Glide, which then shows the error
        // drawable because no fallback is set, and that is the same placeholder.
        GlideApp.with(ivPic).load(pic).
                placeholder(R.drawable.place_holder_school).
                error(R.drawable.place_holder_school).
                transform(new RoundedCornersTransformation(24, 0)).
                into(ivPic);
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
    }
}
