/*
 * Lists the team members below the user, and each row shows a nickname, a creation time and a
 * circle-cropped avatar. Blank text replaces null or empty fields. The bundled default avatar
 * stands in whenever the head picture is missing or fails to load.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.commons.GlideApp;
import com.lanrovo.app.html.entity.resp.MyDownUserRespBean;

import java.util.List;

public class MyDownUserAdapter extends BaseQuickAdapter<MyDownUserRespBean.BodyBean.RowsBean, BaseViewHolder> {
    public MyDownUserAdapter(@Nullable List<MyDownUserRespBean.BodyBean.RowsBean> data) {
        super(R.layout.item_my_team_down_user, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDownUserRespBean.BodyBean.RowsBean item) {
        helper.setText(R.id.tv_nick, TextUtils.isEmpty(item.getUserNick()) ? "" : item.getUserNick());
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "" : item.getCreateTime());
        ImageView imageView = helper.getView(R.id.iv_pic);

        String pic = item.getUserHeadpic();

        // Both branches load with circleCrop, so the default avatar is cropped the same way as a
        // real one. Without a URL, the default is loaded directly rather than reached through the
        // error fallback.
        if (!TextUtils.isEmpty(pic)) {
            GlideApp.with(imageView).load(pic).apply(new RequestOptions().circleCrop()).placeholder(R.mipmap.avator_default).error(R.mipmap.avator_default).into(imageView);
        } else {
            GlideApp.with(imageView).load(R.mipmap.avator_default).apply(new RequestOptions().circleCrop()).into(imageView);
        }
    }
}
