/*
 * Wraps the device's Android ID, given to the constructor, as the single @Parma field of a
 * registration request.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class UserRegisterParam extends BaseParamBean {
    @Parma
    public String androidId;//手机id

    public UserRegisterParam(String androidId) {
        this.androidId = androidId;
    }
}
