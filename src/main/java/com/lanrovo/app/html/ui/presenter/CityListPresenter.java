/*
 * Fetches cities through IndexMoudle and shapes them for an alphabetical picker with a side index.
 * On success, dataSplit sorts the cities by letter and puts a location row, built from the saved
 * cityCode and cityName, first. It also maps each letter to the adapter position of that letter's
 * first city. The rows, the letters and that map reach the view in one flushCityList call. The
 * constructor's cast needs an activity that implements LifecycleProvider.
 */
package com.lanrovo.app.html.ui.presenter;

import android.app.Activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.lanrovo.app.html.App;
import com.lanrovo.app.html.entity.resp.CityListRespBean;
import com.lanrovo.app.html.entity.resp.RecycleViewItemData;
import com.lanrovo.app.html.moudle.IndexMoudle;
import com.lanrovo.app.html.net.BaseNetObserverImp;
import com.lanrovo.app.html.ui.base.BasePresenter;
import com.lanrovo.app.html.ui.view.ICityListView;
import com.lanrovo.app.html.util.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class CityListPresenter extends BasePresenter<ICityListView> {
    IndexMoudle indexMoudle;

    public CityListPresenter(Activity mContext, ICityListView mView) {
        super(mContext, mView);
        indexMoudle = new IndexMoudle((LifecycleProvider) mContext);
    }

    public void getCityList() {
        // No loading indicator is shown here; failures stay with BaseNetObserverImp, and the view
        // hears only of success.
        indexMoudle.getCityList(new BaseNetObserverImp<CityListRespBean>() {
            @Override
            public void onNetSuccess(CityListRespBean data) {
                dataSplit(data);
            }
        });
    }

    private void dataSplit(CityListRespBean cityListBean) {
        List<CityListRespBean.BodyBean> beanList = cityListBean.getBody();

        // Sorts the response list in place, and getLetter must not return null. Collections.sort
        // is stable, so cities sharing a letter keep the server's order.
        Collections.sort(beanList, new Comparator<CityListRespBean.BodyBean>() {
            @Override
            public int compare(CityListRespBean.BodyBean o1, CityListRespBean.BodyBean o2) {
                return o1.getLetter().compareTo(o2.getLetter());
            }
        });

        List<RecycleViewItemData<CityListRespBean.BodyBean>> dataList = new ArrayList<>();
        List<String> letterList = new ArrayList<>();
        HashMap<String, Integer> alphaIndexer = new HashMap<>();


        letterList.add("定位");
        //构建定位
        CityListRespBean.BodyBean locationBean = new CityListRespBean.BodyBean();
        // Both values default to an empty string, so with nothing saved the location row still
        // appears, with an empty code and name.
        String cityCode = (String) SpUtils.getParam(App.getContext(), "cityCode", "");
        String cityName = (String) SpUtils.getParam(App.getContext(), "cityName", "");
        locationBean.setAreaCode(cityCode);
        locationBean.setAreaName(cityName);
        // Type 1 marks the location row and type 2 a city row; with the location at position 0,
        // city i lands at position i + 1.
        dataList.add(new RecycleViewItemData<>(locationBean, 1));
        alphaIndexer.put("定位", 0);

        String letterCurrent = "";//当前索姆字母
        // Example: letters A, A, B give alphaIndexer {定位:0, A:1, B:3} and shown letters A, "", B.
        // letterList reads the local letter, not the blanked one, so it becomes 定位, A, B.
        for (int i = 0; i < beanList.size(); i++) {
            String letter = beanList.get(i).getLetter();
            if (!letterCurrent.equals(letter)) {
                letterCurrent = letter;
                alphaIndexer.put(letter, i + 1);//添加索引
            } else {
                beanList.get(i).setLetter("");//仅保留第一条数据索姆字母
            }
            dataList.add(new RecycleViewItemData<>(beanList.get(i), 2));

            if (!letterList.contains(letter)) {
                letterList.add(letter);
            }
        }

        // With an empty body, the view gets only the location row and the single index entry 定位.
        mView.flushCityList(dataList, letterList, alphaIndexer);
    }
}
