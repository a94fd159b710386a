/*
 * Reply describing an available app update: version text, download address and a status flag, held
 * in a nested body.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:版本更新信息
 */
public class GetVersionRespBean extends BaseResponseBean {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * As a string, plain comparison orders "1.10.0" before "1.9.0". Ordering by version needs
         * each dot-separated part compared as a number.
         */
        private String upgradeVersion;//版本号 x.y.z
        private String upgradeUrl;//下载地址
        /**
         * Unset, it is 0, so only an explicit 1 matches the progress case.
         */
        private int status;//1 显示下载进度

        public String getUpgradeVersion() {
            return upgradeVersion;
        }

        public void setUpgradeVersion(String upgradeVersion) {
            this.upgradeVersion = upgradeVersion;
        }

        public String getUpgradeUrl() {
            return upgradeUrl;
        }

        public void setUpgradeUrl(String upgradeUrl) {
            this.upgradeUrl = upgradeUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
