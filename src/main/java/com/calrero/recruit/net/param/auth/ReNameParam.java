/*
 * Extends BaseParamBean directly and holds a name and an id card number. The constructor takes
 * name first, then idCard.
 */
package com.calrero.recruit.net.param.auth;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ReNameParam extends BaseParamBean {

    @Parma
    public String idCard;

    @Parma
    public String name;

    public ReNameParam(String name,String idCard) {
        this.name = name;
        this.idCard = idCard;
    }
}
