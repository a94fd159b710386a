/*
 * Stand-in for citypickerview 4.x's CityBean: a city of the picker's region list, with its
 * districts in getCityList().
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {
    private final String name;
    private final ArrayList<DistrictBean> cityList;

    public CityBean(String name, ArrayList<DistrictBean> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
