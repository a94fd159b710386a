/*
 * Binds each support entry's location into a list row for the activity card detail screen. The row
 * shows one joined address and exposes its phone icon as a child click target.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetActivityCardSupportRespBean;

import java.util.List;

public class ActivityCardDetailSupportAdapter extends BaseQuickAdapter<GetActivityCardSupportRespBean.BodyBean, BaseViewHolder> {

    public ActivityCardDetailSupportAdapter(@Nullable List<GetActivityCardSupportRespBean.BodyBean> data) {
        super(R.layout.item_member_activity_card_support, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetActivityCardSupportRespBean.BodyBean item) {
        String province = item.getProvince();
        String district = item.getDistrict();
        String city = item.getCity();
        String address = item.getAddr();
        // The parts are joined with no separator in province, city, district, street order, which
        // is not the order they were read in.
        helper.setText(R.id.tv_address, province + city + district + address);
        // Registers the phone icon so taps reach the adapter's child-click listener with this
        // row's position, rather than counting as a whole-row click.
        helper.addOnClickListener(R.id.iv_phone);
    }
}
