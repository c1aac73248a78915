/*
 * Delivers either a result or a string error code with a message.
 */
package com.calrero.swift.ad.lp.request;

public interface DataCallback<T> {
    void onSuccess(T result);
    void onFailed(String errCode, String msg);
}
