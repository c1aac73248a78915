package com.ellaria.analytics.circle;

/**
 * Result of a single TLog request: onSuccess on flag 1, otherwise onFailed with the server's or
 * the HTTP error's code and message.
 */
public interface TlogCallBack<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);
}
