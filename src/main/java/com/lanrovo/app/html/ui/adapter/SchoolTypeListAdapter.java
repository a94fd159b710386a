/*
 * Binds school-type rows: a rounded picture from the item's URL, or the launcher icon when the URL
 * is empty, plus a title and a description written as blank when missing. Both are always written,
 * so a reused row never shows an earlier row's text.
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
import com.lanrovo.app.html.entity.resp.SchoolTypeListRespBean;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SchoolTypeListAdapter extends BaseQuickAdapter<SchoolTypeListRespBean.BodyBean.RowsBean, BaseViewHolder> {
    public SchoolTypeListAdapter(@Nullable List<SchoolTypeListRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_school_type_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolTypeListRespBean.BodyBean.RowsBean item) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvDesc = helper.getView(R.id.tv_desc);
        String pic = item.getPicUrl();
        String title = item.getTitle();
        String desc = item.getBriefDescription();
        // An empty URL loads the launcher icon explicitly, so the image view is always replaced
        // and never keeps an earlier row's picture.
        if (!TextUtils.isEmpty(pic)) {
            GlideApp.with(ivPic).
                    load(pic).
                    transform(new RoundedCornersTransformation(24, 0)).
                    into(ivPic);
        } else {
            GlideApp.with(ivPic).
                    load(R.mipmap.ic_launcher).
                    transform(new RoundedCornersTransformation(24, 0)).
                    into(ivPic);
        }
        // An empty title or description is written as "" and not skipped, which clears any text
        // left from a reused view.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        tvDesc.setText(TextUtils.isEmpty(desc) ? "" : desc);
    }
}
