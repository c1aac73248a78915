// Stand-in for Aliyun one-click phone number auth (com.mobile.auth.gatewayauth). Receives the result JSON (a TokenRet) of environment checks and token requests.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
