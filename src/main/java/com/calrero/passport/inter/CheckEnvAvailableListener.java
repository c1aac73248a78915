package com.calrero.passport.inter;

/**
 * Whether one-key login can run on this device and network; success carries the SDK's result code.
 */
public interface CheckEnvAvailableListener {

    void onSuccess(String code);

    void onFail();
}
