/*
 * Logout request parameter.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 登出
 */
public class LogoutParam extends BaseParamBean {

    public LogoutParam(){

    }

    public LogoutParam(String userId){
        this.b_id = userId;
    }

    /**
     * 用户ID
     */
    @Parma
    public String b_id;

}
