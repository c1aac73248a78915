/*
 * Holds the three parts of one queued request: the target URL, the parameter bean sent with it,
 * and a result object of type R. Each setter returns this same builder, so calls can be chained.
 */
package com.calrero.td.base.batchrequest;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 队列请求 url baseparam result 创建
 *
 */
public class TDBatchRequestBuilder<R extends BaseResult> {
    private String url;
    private BaseParamBean param;
    private R result;

    public String getUrl() {
        return url;
    }

    public TDBatchRequestBuilder<R> setUrl(String url) {
        this.url = url;
        return this;
    }

    public BaseParamBean getParam() {
        return param;
    }

    public TDBatchRequestBuilder<R> setParam(BaseParamBean param) {
        this.param = param;
        return this;
    }

    public R getResult() {
        return result;
    }

    /**
     * R is bounded by BaseResult, so getResult hands back the concrete subtype without a cast.
     */
    public TDBatchRequestBuilder<R> setResult(R result) {
        this.result = result;
        return this;
    }
}
