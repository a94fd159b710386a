package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

/**
 * description:体验券使用(核销)
 */
public class UseOrderRespBean extends BaseResponseBean {

}
