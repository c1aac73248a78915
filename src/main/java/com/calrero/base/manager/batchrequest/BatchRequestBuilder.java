/*
 * Chainable per-request builder for batch calls. Each overridden setter calls the parent setter
 * and returns this subclass, so calls can chain into setRequestListener, which the parent type
 * lacks. The stored listener is what BatchRequestHelper calls with this request's own result or
 * error.
 */
package com.calrero.base.manager.batchrequest;

import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.td.base.batchrequest.TDBatchRequestBuilder;

public class BatchRequestBuilder<R extends BaseResult> extends TDBatchRequestBuilder<R> {
    /**
     * Per-request callback; null means this request's result gets no individual callback.
     */
    private RequestCallbackAdapter<R> requestListener;

    /**
     * Overridden only to narrow the return type so a chain keeps this subclass's methods.
     */
    @Override
    public BatchRequestBuilder<R> setUrl(String url) {
        super.setUrl(url);
        return this;
    }

    @Override
    public BatchRequestBuilder<R> setParam(BaseParamBean param) {
        super.setParam(param);
        return this;
    }

    @Override
    public BatchRequestBuilder<R> setResult(R result) {
        super.setResult(result);
        return this;
    }

    public RequestCallbackAdapter<R> getRequestListener() {
        return requestListener;
    }

    public BatchRequestBuilder<R> setRequestListener(RequestCallbackAdapter<R> requestListener) {
        this.requestListener = requestListener;
        return this;
    }
}
