/*
 * Holds one dqCode string, set by the one-argument constructor or left null by the no-argument
 * one.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 我的_获取家附近地址
 */
public class NearbyAddressParam extends BaseParamBean {

    /**
     * 地址dq码
     */
    @Parma
    public String dqCode;

    public NearbyAddressParam(String dqCode) {
        this.dqCode = dqCode;
    }

    public NearbyAddressParam() {
    }
}
