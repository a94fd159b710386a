package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:取消订单
 */
public class CancelOrderRespBean extends BaseResponseBean {

}
