/*
 * The request parameters for loading an ad. The fields marked Parma are sent by the base bean.
 * aspectRatio is already a string, and versionCode defaults to 3 unless it is changed after
 * construction.
 */
package com.calrero.swift.ad.lp.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetAdParam extends BaseParamBean {

    @Parma
    public String opCode;

    @Parma
    public String aspectRatio;

    @Parma
    public int versionCode = 3;

    public GetAdParam(String opCode, String aspectRatio) {
        this.opCode = opCode;
        this.aspectRatio = aspectRatio;
    }

    @Override
    public String toString() {
        return "GetAdParam{" +
                "opCode='" + opCode + '\'' +
                ", aspectRatio='" + aspectRatio + '\'' +
                ", versionCode=" + versionCode +
                '}';
    }
}
