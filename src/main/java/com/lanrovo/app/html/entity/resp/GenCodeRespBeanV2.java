package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:获取短信验证码
 */
public class GenCodeRespBeanV2 extends BaseResponseBean {

}
