/*
 * Carries one code string, given to the constructor and held in a public Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class DeleteSayHelloParam extends BaseParamBean {
    @Parma
    public String code;

    public DeleteSayHelloParam(String code) {
        this.code = code;
    }
}
