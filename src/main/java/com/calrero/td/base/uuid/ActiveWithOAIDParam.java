/*
 * Holds the OAID that UUIdManager.activeWithOAID passes to UUIDModel.activeWithOaid as the one
 * annotated field this class declares.
 */
package com.calrero.td.base.uuid;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ActiveWithOAIDParam extends BaseParamBean{
    @Parma
    public String oaId;//设备匿名标识

    /**
     * Stores the value as given; a null OAID is kept as null.
     */
    public ActiveWithOAIDParam(String oaId) {
        this.oaId = oaId;
    }

    @Override
    public String toString() {
        return "ActiveWithOAIDParam{" +
                "oaId='" + oaId + '\'' +
                '}';
    }
}
