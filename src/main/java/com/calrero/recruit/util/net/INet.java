package com.calrero.recruit.util.net;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.widget.toast.LPToast;

/**
 * Chainable request contract. Each setter returns an INet, so calls can be chained before
 * doRequest.
 */
public interface INet<T extends BaseResult> {

    INet<T> setDomain(String domain);

    INet<T> setCheckStatus(boolean checkStatus);

    INet<T> setOpenRepeat(boolean openRepeat);

    INet<T> cat(boolean cat);

    INet<T> locker(Object locker);

    INet<T> url(String url);

    INet<T> setShowToast(boolean showToast);

    INet<T> param(BaseParamBean param);

    INet<T> setCacheBuilder(CacheBuilder cacheBuilder);

    INet<T> clazz(Class<T> clazz);

    NetOperate<BaseParamBean, T> doRequest(RequestCallBack<T> requestCallBack);

    /**
     * Only onSuccess must be overridden. onFail does nothing by default, and noNet shows a
     * network-check toast.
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
