/*
 * Loads the cities for a product and turns them into rows for an alphabetic city picker.
 * dataSplitV2 sorts the cities by initial and puts a location header, built from the saved
 * activity city and district, first. It builds three results for flushDataV2: the row list, the
 * index letters in order, and a map from each letter to its first row.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.GetActivityCityListRespBeanV2;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;
import com.lanrovo.app.html.moudle.UserMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.IActivityCityListView;
import com.lanrovo.app.html.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ActivityCityListPresenter extends BasePresenter<IActivityCityListView> {

    UserMoudle userMoudle;

    public ActivityCityListPresenter(Activity mContext, IActivityCityListView mView) {
        super(mContext, mView);
        userMoudle = new UserMoudle((LifecycleProvider) mContext);
    }

    public void getActivityCityList(int productId) {
        onLoading();
        userMoudle.getActivityCityList(productId, new BaseNetObserverImp<GetActivityCityListRespBeanV2>() {
            @Override
            public void onNetSuccess(GetActivityCityListRespBeanV2 data) {
                dataSplitV2(data);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                onLoadinged();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                onLoadinged();
            }
        });
    }

    private void dataSplitV2(GetActivityCityListRespBeanV2 getActivityCityListRespBean) {
        // getBody() must be non-null and every initial must be non-null, or the sort throws. The
        // sort reorders the response's own list in place.
        List<GetActivityCityListRespBeanV2.BodyBean> beanList = getActivityCityListRespBean.getBody();
        Collections.sort(beanList, new Comparator<GetActivityCityListRespBeanV2.BodyBean>() {
            @Override
            public int compare(GetActivityCityListRespBeanV2.BodyBean cityInfo1, GetActivityCityListRespBeanV2.BodyBean cityInfo2) {
                return cityInfo1.getInitial().compareTo(cityInfo2.getInitial());
            }
        });
        List<RecycleViewItemData<GetActivityCityListRespBeanV2.BodyBean>> dataList = new ArrayList<>();
        List<String> letterList = new ArrayList<>();
        HashMap<String,Integer> alphaIndexer = new HashMap<>();
        // The header label is both the first index letter and a key mapped to row 0, so it points
        // at the header row.
        letterList.add("定位");
        GetActivityCityListRespBeanV2.BodyBean locationBean = new GetActivityCityListRespBeanV2.BodyBean();
        String cityCode = (String) SpUtils.getParam(App.getContext(),"activityCityCode","");
        String cityName = (String) SpUtils.getParam(App.getContext(),"activityCityName","");
        String districtName = (String) SpUtils.getParam(App.getContext(),"activityDistrictName","");
        locationBean.setAreaCode(cityCode);
        // The header shows the saved city and district joined by "-", and its area code is the
        // saved city code.
        locationBean.setAreaName(cityName+"-"+districtName);
        // item type 1: location header
        dataList.add(new RecycleViewItemData<>(locationBean,1));
        alphaIndexer.put("定位",0);
        String letterCurrent = "";
        // Example: sorted initials A, A, B give rows header, A, A, B. alphaIndexer maps the header
        // to 0, A to 1 and B to 3, letterList becomes header, A, B, and the second A city's
        // initial is cleared.
        for (int i = 0; i < beanList.size(); i ++) {
            String letter = beanList.get(i).getInitial();
            if (!letterCurrent.equals(letter)) {
                letterCurrent = letter;
                // Stores i + 1, the city's row in dataList, which is shifted by the header. Example:
                // the first "A" city at i=0 maps to row 1, just below the header's row 0.
                alphaIndexer.put(letter,i + 1);
            } else {
                // Later cities with the same letter get an empty initial, so only the first row of
                // each group keeps its letter. The variable letter still holds the original value
                // for the checks below.
                beanList.get(i).setInitial("");
            }
            // item type 2: normal city entry
            dataList.add(new RecycleViewItemData<>(beanList.get(i),2));
            // The list is sorted, so each letter appears in one run; this check adds it once, in
            // the same order as the rows.
            if (!letterList.contains(letter)) {
                letterList.add(letter);
            }
        }
        mView.flushDataV2(dataList, letterList, alphaIndexer);
    }

}
