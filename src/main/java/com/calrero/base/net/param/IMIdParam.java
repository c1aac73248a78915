/*
 * Identifies an IM user. imApp is fixed at "1" by its initializer, and the one-argument
 * constructor sets imUserType to "0". There is no validation step.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class IMIdParam extends BaseParamBean {

    @Parma
    public String userId;
    @Parma
    public String imUserType;
    @Parma
    public String imApp = "1";

    public IMIdParam(String userId, String imUserType) {
        this.userId = userId;
        this.imUserType = imUserType;
    }

    public IMIdParam(String userId) {
        this.userId = userId;
        this.imUserType = "0";
    }

}
