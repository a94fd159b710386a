/*
 * Extends IBaseView with one callback whose parameters match flushDataV2 in IActivityCityListView,
 * but whose rows wrap CityListRespBean.BodyBean instead.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;
import com.lanrovo.app.html.ui.base.IBaseView;

import java.util.HashMap;
import java.util.List;

public interface ICityListView extends IBaseView {

    void flushCityList(List<RecycleViewItemData<CityListRespBean.BodyBean>> dataList, List<String> titleList, HashMap<String, Integer> indexMap);
}
