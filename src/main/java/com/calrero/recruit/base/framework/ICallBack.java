package com.calrero.recruit.base.framework;

/**
 * IView 回调
 */

public interface ICallBack<P, O, E> {
    /**
     * 网络请求成功、
     * @param identityCode code
     * @param params params
     * @param data data
     */
    void onSuccess(int identityCode, P params, O data);

    /**
     * 网络请求成功、视图回调
     * @param identityCode code
     * @param params params
     * @param data data
     */
    void onDataFail(int identityCode, P params, O data);

    /**
     * 网络请求失败 network
     * @param identityCode code
     * @param params params
     * @param e e
     */
    void onFail(int identityCode, P params, E e);

}
