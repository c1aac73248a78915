package com.ellaria.analytics.circle.model;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * Creates a TLog point, or updates the one given by tid / xid.
 */
public class CircleUploadParam extends BaseParamBean {

    @Parma
    public String tid;
    @Parma
    public String xid;
    @Parma
    public String traceCode;
    //CircleQueryResult.TypeEnum 中的类型
    @Parma
    public String type;
    //页面id
    @Parma
    public String url;
    @Parma
    public String name;
    @Parma
    public String xpath;
    @Parma
    public String id;
    @Parma
    public String encryptUserKey;
    @Parma
    public String business_id;
    @Parma
    public String dataInfo;
}
