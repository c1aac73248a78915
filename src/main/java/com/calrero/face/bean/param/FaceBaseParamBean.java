/*
 * Holds the tenant, app id and app version that each face parameter subclass passes up through its
 * constructor.
 */
package com.calrero.face.bean.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Fields every face request sends: tenant, app id and app version.
 */
public class FaceBaseParamBean extends BaseParamBean {

    @Parma
    public String tenantId;

    @Parma
    public String appId;

    @Parma
    public String appVersion;

    public FaceBaseParamBean(String tenantId, String appId, String appVersion) {
        this.tenantId = tenantId;
        this.appId = appId;
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        // Prints the concrete subclass name followed by the map from getMap(), so a log line shows
        // which request the values belong to.
        return getClass().getSimpleName() + getMap();
    }
}
