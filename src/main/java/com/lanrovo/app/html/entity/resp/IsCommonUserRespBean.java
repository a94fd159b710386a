package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:校验是否为普通用户
 */
public class IsCommonUserRespBean extends BaseResponseBean {

}
