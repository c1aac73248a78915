package com.calrero.td.base.interfaces;

/**
 * description： 常用回调接口，callback结果通过泛型本体给出
 */
public interface ICommonCallback<T> {

    /**
     * 通用的结果回调，由泛型T本体的参数
     */
    void onCommonCallback(T callbackResponse);

}
