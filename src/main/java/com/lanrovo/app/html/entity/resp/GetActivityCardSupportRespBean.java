/*
 * Response listing the stores that accept a card, each with province, city, district, street
 * address and phone as separate strings.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.util.List;

/**
 * description:卡支持的门店列表
 */
public class GetActivityCardSupportRespBean extends BaseResponseBean {

    /**
     * A flat list directly in body; null until set.
     */
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    /**
     * One store. The address is split into parts, so a full address is built by joining province,
     * city, district and addr in that order.
     */
    public static class BodyBean {

        private String province;//省
        private String city;//市
        private String district;//区
        /**
         * Street-level part only; the region parts are the three fields above it.
         */
        private String addr;//地址
        /**
         * The store phone number as a String, which keeps leading zeros and separators as the
         * server sent them.
         */
        private String phone;//电话

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
