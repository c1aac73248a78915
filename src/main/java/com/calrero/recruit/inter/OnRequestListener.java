/*
 * Request outcome callback: a typed result on success, or an error message string on failure.
 */
package com.calrero.recruit.inter;

public interface OnRequestListener<T> {
    void onSuccess(T t);

    void onFail(String errMsg);
}
