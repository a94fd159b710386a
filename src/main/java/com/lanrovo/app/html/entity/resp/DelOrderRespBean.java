package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:删除订单
 */
public class DelOrderRespBean extends BaseResponseBean {

}
