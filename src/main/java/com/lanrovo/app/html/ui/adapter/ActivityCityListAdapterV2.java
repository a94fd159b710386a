/*
 * Renders the same two-kind city picker as the other city adapters, but from the V2 bean. The
 * header and each city row show a single area name, and the index letter comes from the bean's
 * initial. convert picks the fields by the holder's view type, which the constructor maps to the
 * header and item layouts.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBeanV2;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;

import java.util.List;

public class ActivityCityListAdapterV2 extends BaseMultiItemQuickAdapter<RecycleViewItemData<GetActivityCityListRespBeanV2.BodyBean>, BaseViewHolder> {

    public ActivityCityListAdapterV2(@Nullable List data) {
        super(data);
        addItemType(RecycleViewItemData.TYPE_LAYOUT_LOCATION, R.layout.layout_city_location);
        addItemType(RecycleViewItemData.TYPE_LAYOUT_NORMAL, R.layout.layout_city_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecycleViewItemData<GetActivityCityListRespBeanV2.BodyBean> item) {
        switch (helper.getItemViewType()) {
            case RecycleViewItemData.TYPE_LAYOUT_LOCATION: {
                helper.setText(R.id.tv_location, item.getT().getAreaName());
                break;
            }
            case RecycleViewItemData.TYPE_LAYOUT_NORMAL: {
                String letter = item.getT().getInitial();
                // An empty initial hides the letter view, and a non-empty one shows it again,
                // since a reused row may have been hidden by an earlier item.
                if (TextUtils.isEmpty(letter)) {
                    helper.getView(R.id.tv_letter).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_letter).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_letter, item.getT().getInitial());
                }
                // Unlike the first city adapter, the row shows only the area name, with no
                // district appended.
                helper.setText(R.id.tv_city, item.getT().getAreaName());
                break;
            }
        }
    }
}
