/*
 * Request parameter bean holding one integer provider kind in a @Parma field fixed at
 * construction; toString renders it as PlatParam{providerKind=…}.
 */
package com.calrero.swift.push.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PlatParam extends BaseParamBean {

    @Parma
    public int providerKind;


    public PlatParam(int providerKind) {
        this.providerKind = providerKind;
    }

    @Override
    public String toString() {
        return "PlatParam{" +
                "providerKind=" + providerKind +
                '}';
    }
}
