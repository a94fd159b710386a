/*
 * Renders a city picker list with two kinds of row: a location header, and city rows with an
 * optional index letter. The constructor maps each view-type constant to its layout, and convert
 * switches on the holder's view type to fill the matching views. An item whose type is neither
 * constant is left unfilled.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBean;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;

import java.util.List;

public class ActivityCityListAdapter extends BaseMultiItemQuickAdapter<RecycleViewItemData<GetActivityCityListRespBean.BodyBean>, BaseViewHolder> {

    public ActivityCityListAdapter(@Nullable List data) {
        super(data);
        addItemType(RecycleViewItemData.TYPE_LAYOUT_LOCATION, R.layout.layout_city_location);
        addItemType(RecycleViewItemData.TYPE_LAYOUT_NORMAL, R.layout.layout_city_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecycleViewItemData<GetActivityCityListRespBean.BodyBean> item) {
        switch (helper.getItemViewType()) {
            case RecycleViewItemData.TYPE_LAYOUT_LOCATION: {
                // The header joins city and district with a hyphen, so a city "A" and a district
                // "B" read "A-B".
                helper.setText(R.id.tv_location, item.getT().getCityName() + "-" + item.getT().getDistrictName());
                break;
            }
            case RecycleViewItemData.TYPE_LAYOUT_NORMAL: {
                String letter = item.getT().getLetter();
                // An empty letter hides the letter view, and a present one makes it visible again,
                // because a recycled row may still be GONE from an earlier item.
                if (TextUtils.isEmpty(letter)) {
                    helper.getView(R.id.tv_letter).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_letter).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_letter, item.getT().getLetter());
                }
                // Normal rows join city and district with no separator, unlike the header.
                helper.setText(R.id.tv_city, item.getT().getCityName() + item.getT().getDistrictName());
                break;
            }
        }
    }
}
