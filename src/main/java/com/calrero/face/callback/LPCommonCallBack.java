package com.calrero.face.callback;

/**
 * Result of one face request: the parsed answer, or the error code and message.
 */
public interface LPCommonCallBack<T> {

    void onSuccess(T result);

    void onFailed(String code, String msg);
}
