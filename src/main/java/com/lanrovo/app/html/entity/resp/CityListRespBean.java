/*
 * Response listing cities, each with an area code, a display name and an initial letter.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:城市列表
 */
public class CityListRespBean extends BaseResponseBean {

    /**
     * Null until set; this list sits directly in body, without the rows wrapper used by the card
     * list.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * The area code is the kind of value that GetActivityCityListReqBean sends in its areaCode
         * field.
         */
        private String areaCode;//区域编码
        private String areaName;//区域名称
        /**
         * The initial letter is a String rather than a char, so it may hold more than one
         * character or be null.
         */
        private String letter;//首字母

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }
    }
}
