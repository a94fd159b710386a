/*
 * Stand-in for citypickerview 4.x's ProvinceBean: a province of the picker's region list.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

public class ProvinceBean {
    private final String name;
    private final ArrayList<CityBean> cityList;

    public ProvinceBean(String name, ArrayList<CityBean> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
