/*
 * Defines a chainable request builder. Its setters return INet so calls can be chained, and
 * doRequest sends the request and returns the NetOperate that carries it.
 */
package com.calrero.recruit.util.net;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

public interface INet<T extends BaseResult> {

    INet setDomain(String domain);

    INet setCheckStatus(boolean checkStatus);

    INet setOpenRepeat(boolean openRepeat);

    INet cat(boolean cat);

    INet locker(Object locker);

    INet url(String url);

    INet setShowToast(boolean showToast);

    INet param(BaseParamBean param);

    INet setCacheBuilder(CacheBuilder cacheBuilder);

    INet clazz(Class<T> clazz);

    /**
     * The callback's type parameter matches the builder's result type T.
     */
    NetOperate<T> doRequest(RequestCallBack<T> requestCallBack);

    /**
     * Only onSuccess must be written. onFail does nothing by default, and noNet shows a short
     * network-check toast unless overridden.
     */
    public abstract static class RequestCallBack<T> {
        public RequestCallBack() {
        }

        public abstract void onSuccess(T response);

        public void onFail(T response) {
        }

        public void noNet(HttpErrorProxy proxy) {
            LPToast.normal("请检查网络");
        }
    }
}
