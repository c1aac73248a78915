/*
 * Parameter bean with three @Parma fields: the caller gives the push id and provider kind, and the
 * constructor chooses the registration type.
 */
package com.calrero.swift.push.request.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;
import com.calrero.swift.push.log.LogUtil;

public class SenTokenParam extends BaseParamBean {

    @Parma
    public String pushId;

    @Parma
    public int providerKind;

    @Parma
    public String  regType;


    public SenTokenParam(String pushId, int providerKind) {
        this.pushId = pushId;
        this.providerKind = providerKind;
        // When LogUtil.isDebug() is true this is "2", otherwise "1"; it is read only once here, so
        // a later change of the debug flag leaves this object as it was.
        this.regType = LogUtil.isDebug() ? "2" : "1";
    }

    @Override
    public String toString() {
        return "SenTokenParam{" +
                "pushId='" + pushId + '\'' +
                ", providerKind=" + providerKind +
                ", regType='" + regType + '\'' +
                '}';
    }
}
