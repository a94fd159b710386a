/*
 * Response type that adds nothing to BaseResponseBean except implementing Serializable.
 */
package com.lanrovo.app.html.entity.resp;

import com.lanrovo.app.html.net.BaseResponseBean;

import java.io.Serializable;

public class UpdateOrderRespBean extends BaseResponseBean implements Serializable{
}
