package com.calrero.aegislog.logmanagement.net;

/**
 * Outcome of the device-info config request: the enable flag and the collect interval in seconds.
 */
public interface ILogNetDeviceInfo {

    void onSuccess(String isEnable, int interval);

    void onFailure();
}
