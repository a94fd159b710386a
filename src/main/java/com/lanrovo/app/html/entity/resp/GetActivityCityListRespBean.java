/*
 * Response listing the cities a card supports, each with a city name, a district name and an
 * initial letter.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:卡支持的城市列表
 */
public class GetActivityCityListRespBean extends BaseResponseBean {

    /**
     * A flat list in body, fetched with a GetActivityCityListReqBean; null until set.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One city/district pair; no area code is carried, unlike the V2 response and
     * CityListRespBean.
     */
    public static class BodyBean {

        private String cityName;//城市
        private String districtName;//区县
        /**
         * Named letter here, but initial in GetActivityCityListRespBeanV2, so code that groups by
         * letter must read the right getter for each type.
         */
        private String letter;//首字母

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
