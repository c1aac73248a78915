/*
 * Result callback for an email recheck: success or failure, each with a payload, or an HTTP error.
 */
package com.calrero.recruit.inter;

import com.calrero.swift.httpclient.error.HttpErrorProxy;

public interface EmailRecheckCallBack<T> {

    
    void onSuccess(T t);

    
    void onFail(T t);

    
    void onError(HttpErrorProxy errorProxy);
}
