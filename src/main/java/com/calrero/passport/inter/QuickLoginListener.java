package com.calrero.passport.inter;

/**
 * One-key login token result: the token data, or the SDK's failure code and message.
 */
public interface QuickLoginListener<T> {

    void onSuccess(T data);

    void onFail(String code, String msg);
}
