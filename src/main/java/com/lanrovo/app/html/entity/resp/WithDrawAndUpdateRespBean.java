package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:提现
 */
public class WithDrawAndUpdateRespBean extends BaseResponseBean {

}
