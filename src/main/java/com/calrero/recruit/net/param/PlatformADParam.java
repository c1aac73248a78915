/*
 * Request parameter carrying one int version, which must be supplied at construction because there
 * is no other constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PlatformADParam extends BaseParamBean {
    @Parma
    public int version;

    public PlatformADParam(int version) {
        this.version = version;
    }
}
