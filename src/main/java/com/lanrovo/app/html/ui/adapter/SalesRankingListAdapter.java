/*
 * Binds sales-ranking rows, taking each row's rank from its adapter position, so the list must
 * arrive already sorted. Ranks 1 to 3 get a medal image and later ranks a number. The value column
 * depends on the type given to the constructor: a user count for the friend and hot lists, a
 * two-decimal amount for the money list. Avatars are circle-cropped, with a default image when no
 * URL is given, and 11-digit phone numbers are masked.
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
import com.lanrovo.app.html.entity.resp.SalesRankingListRespBean;
import com.lanrovo.app.html.ui.fragment.SalesRankingFragment;
import com.lanrovo.app.html.util.DecimalFormatUtil;
import com.lanrovo.app.html.util.TextTypeLoadUtil;

import java.util.List;

public class SalesRankingListAdapter extends BaseQuickAdapter<SalesRankingListRespBean.BodyBean.RowsBean, BaseViewHolder> {
    private int type;  // 1, 2: show user count; 3: show money

    public SalesRankingListAdapter(@Nullable List<SalesRankingListRespBean.BodyBean.RowsBean> data, int type) {
        super(R.layout.item_sales_ranking, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesRankingListRespBean.BodyBean.RowsBean item) {
        // Position 0 becomes rank 1 and position 4 becomes rank 5.
        int position = helper.getAdapterPosition();
        int ranking = position + 1;
        ImageView ivRank = helper.getView(R.id.iv_rank);
        TextView tvRank = helper.getView(R.id.tv_rank);
        ImageView ivAvatr = helper.getView(R.id.iv_avator);
        TextView tvNick = helper.getView(R.id.tv_nick);
        TextView tvPhone = helper.getView(R.id.tv_phone);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvContentUnit = helper.getView(R.id.tv_content_unit);
        TextTypeLoadUtil.getInstance().setTextType(tvPhone,tvContent);
        String avator = item.getUserHeadpic();
        String nick = item.getUserNick();
        String phone = item.getPhone();
        int count = item.getUserCount();
        double money = item.getMoney();
        setRanking(ranking, ivRank, tvRank);
        setContent(tvContent, tvContentUnit, count, money);

        if (!TextUtils.isEmpty(avator)) {
            // Glide is given the RecyclerView's context, so getRecyclerView() must be non-null
            // whenever rows are bound.
            GlideApp.with(getRecyclerView().getContext()).
                    load(avator).
                    circleCrop().
                    into(ivAvatr);
        } else {
            GlideApp.with(getRecyclerView().getContext()).
                    load(R.mipmap.avator_default).
                    circleCrop().
                    into(ivAvatr);
        }

        tvNick.setText(TextUtils.isEmpty(nick) ? "" : nick);
        // Only 11-character numbers are masked: "13812345678" keeps "138" and the tail from index
        // 7, "5678", giving "138****5678". Any other length is shown blank.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }else {
            tvPhone.setText("");
        }
    }

    /**
     * Picks the number and its unit from the adapter's type: friend and hot show the user count
     * with a "people" unit, money shows the amount with a "yuan" unit. Other types leave both
     * views as they were.
     */
    private void setContent(TextView tvContent, TextView tvContentUnit, int count, double money) {
        switch (type) {
            case SalesRankingFragment.TYPE_FRIEND:
                tvContent.setText("" + count);
                tvContentUnit.setText("(人)");
                break;
            case SalesRankingFragment.TYPE_HOT:
                tvContent.setText("" + count);
                tvContentUnit.setText("(人)");
                break;
            case SalesRankingFragment.TYPE_MONEY:
                tvContent.setText(DecimalFormatUtil.getInstance().formatHalf("0.00", money));
                tvContentUnit.setText("(元)");
                break;
            default:
                break;
        }
    }

    /**
     * Each branch sets both the medal image and the rank text, so a reused row switches cleanly
     * between a medal and a number.
     */
    private void setRanking(int ranking, ImageView ivRank, TextView tvRank) {
        switch (ranking) {
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.INVISIBLE);
                ivRank.setImageResource(R.mipmap.list_icon_first);
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.INVISIBLE);
                ivRank.setImageResource(R.mipmap.list_icon_second);
                break;
            case 3:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.INVISIBLE);
                ivRank.setImageResource(R.mipmap.list_icon_third);
                break;
            default:
                ivRank.setVisibility(View.INVISIBLE);
                tvRank.setVisibility(View.VISIBLE);
                // Joining with "" makes setText treat the rank as text and not as a string
                // resource id.
                tvRank.setText(""+ranking);
                break;
        }
    }
}
