// Stand-in for Aliyun one-click phone number auth (com.mobile.auth.gatewayauth). Result of accelerating (pre-fetching) the login page.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
