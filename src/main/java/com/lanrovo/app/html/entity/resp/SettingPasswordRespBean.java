package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:设置密码
 */
public class SettingPasswordRespBean extends BaseResponseBean {

}
