/*
 * Result callback for position requests: data on success, or a code and message on failure.
 */
package com.ellaria.function.calback;

public interface PositionCommonCallBack<T> {
    void onSuccess(T data);

    void onFailed(String code, String msg);
}
