/*
 * Callback for an asynchronous log request: onSuccess receives a LogMsg, onFail carries no detail.
 */
package com.calrero.swift.emchat.utils.log;

/**
 * 异步请求的回调
 */
public interface LogCallback {
    void onSuccess(LogMsg msg);

    void onFail();
}
