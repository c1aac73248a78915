package com.calrero.swift.httpclient.bean.param;

/**
 * One child of a batch request: its url path and its param bean, sent as JSON.
 */
public class RequestBatchBean {

    public String url;

    public BaseParamBean param;

    public RequestBatchBean(String url, BaseParamBean param) {
        this.url = url;
        this.param = param;
    }
}
