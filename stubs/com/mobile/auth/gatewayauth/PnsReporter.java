// Stand-in for Aliyun one-click phone number auth (com.mobile.auth.gatewayauth). The SDK's log reporter.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
