/*
 * Binds CityListRespBean areas into a city list with a location header row and lettered city rows.
 * The constructor registers the two layouts by view-type constant. convert reads the holder's type
 * and fills either the header's location text or the row's letter and area name.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;

import java.util.List;

public class CityListAdapter extends BaseMultiItemQuickAdapter<RecycleViewItemData<CityListRespBean.BodyBean>, BaseViewHolder> {

    public CityListAdapter(@Nullable List data) {
        super(data);

        addItemType(RecycleViewItemData.TYPE_LAYOUT_LOCATION, R.layout.layout_city_location);
        addItemType(RecycleViewItemData.TYPE_LAYOUT_NORMAL, R.layout.layout_city_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecycleViewItemData<CityListRespBean.BodyBean> item) {
        switch (helper.getItemViewType()) {
            case RecycleViewItemData.TYPE_LAYOUT_LOCATION: {
                // The header shows only the area name, without a city-district pair.
                helper.setText(R.id.tv_location, item.getT().getAreaName());
                break;
            }
            case RecycleViewItemData.TYPE_LAYOUT_NORMAL: {
                String letter = item.getT().getLetter();
                // A missing letter hides the letter view, and a present one restores its
                // visibility, so reused rows don't keep a stale visibility state.
                if (TextUtils.isEmpty(letter)) {
                    helper.getView(R.id.tv_letter).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.tv_letter).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_letter, item.getT().getLetter());
                }
                helper.setText(R.id.tv_city, item.getT().getAreaName());
                break;
            }
        }
    }
}
