/*
 * Fluent request contract in which param and url return the builder, and doRequest sends the
 * request and returns the underlying NetOperate.
 */
package com.calrero.imdata.utils;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public interface INet<T extends BaseResult> {

    INet<T> param(BaseParamBean paramBean);

    INet<T> url(String url);

    NetOperate<T> doRequest(RequestCallBack<T> requestCallBack);

    INet<T> setOpenRepeat(boolean open);


    /**
     * Only onSuccess must be implemented, since onFail and noNet do nothing by default. ENet reads
     * the type argument reflectively, so subclass this with a concrete type.
     */
    abstract class RequestCallBack<T> {

        /**
         * 网络请求成功回调
         */
        public abstract void onSuccess(T result);

        /**
         * 网络请求失败回调
         */
        public void onFail(T result) {

        }


        /**
         * 网络错误回调
         */
        public void noNet(HttpErrorProxy netError) {

        }
    }
}
