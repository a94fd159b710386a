/*
 * Holds a response whose status sits in a nested header object, not in a body field. The result is
 * read from header.statusCode, and on failure the text is read from header.errorMsg.errorDesc.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:获取短信验证码(旧接口)
 */
public class SMSCodeRespBean extends BaseResponseBean {

    private HeaderBean header;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public static class HeaderBean {

        /**
         * This is a String, so test it with "1".equals(statusCode), not as an int. The int code
         * inherited from BaseResponseBean is a separate value.
         */
        private String statusCode;//0 失败 1 成功
        /**
         * null whenever the header has no errorMsg key, so check it before calling getErrorDesc().
         */
        private ErrorMsgBean errorMsg;

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public ErrorMsgBean getErrorMsg() {
            return errorMsg;
        }

        public void setErrorMsg(ErrorMsgBean errorMsg) {
            this.errorMsg = errorMsg;
        }

        public static class ErrorMsgBean {

            private String errorDesc;//错误描述

            public String getErrorDesc() {
                return errorDesc;
            }

            public void setErrorDesc(String errorDesc) {
                this.errorDesc = errorDesc;
            }
        }
    }
}
