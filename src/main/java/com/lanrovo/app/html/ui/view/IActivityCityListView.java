/*
 * Extends IBaseView with a single callback for a city list.
 */
package com.lanrovo.app.html.ui.view;

import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBeanV2;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;
import com.lanrovo.app.html.ui.base.IBaseView;

import java.util.HashMap;
import java.util.List;

public interface IActivityCityListView extends IBaseView {
    /**
     * Receives three values together: BodyBean rows wrapped as RecycleViewItemData, a list of
     * title strings, and a HashMap from String keys to Integer values.
     */
    void flushDataV2(List<RecycleViewItemData<GetActivityCityListRespBeanV2.BodyBean>> dataList, List<String> titleList, HashMap<String, Integer> indexMap);
}
