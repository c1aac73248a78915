/*
 * Empty onSuccess and onFail bodies, so subclasses override only the outcome they care about.
 */
package com.calrero.base.interfaces;

/**
 * 请求结果回调监听适配器
 *
 * @see OnRequestListener
 */
public abstract class OnRequestListenerAdapter<T> implements OnRequestListener<T> {

    @Override
    public void onSuccess(T o) {

    }

    @Override
    public void onFail(String error) {

    }
}
