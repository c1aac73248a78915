/*
 * Receives the outcome of a request: a typed result, an HTTP exception, or a business error code
 * with its description.
 */
package com.calrero.swift.emchat.request;

import com.calrero.swift.emchat.exception.LPEMHttpException;

public interface ModelCallback<T> {
    void success(T result);

    void failed(LPEMHttpException exception);
    

    void onBizFailed(String errorCode, String errorDesc);
}
