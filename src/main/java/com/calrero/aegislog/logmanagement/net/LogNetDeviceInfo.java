/*
 * Fetches the device configuration from the neiwufu API through NetOperate, parsed as
 * DeviceInfoConfigResult, and hands its status and interval to an optional ILogNetDeviceInfo
 * callback. A missing result or data, as well as an HTTP error, is reported as onFailure. A null
 * context returns at once without any callback, so callers waiting on one must handle that case
 * themselves.
 */
package com.calrero.aegislog.logmanagement.net;

import android.content.Context;

import com.calrero.aegislog.LPAegisLogManager;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class LogNetDeviceInfo {

    public void getIsEnable(Context calreroContext, ILogNetDeviceInfo iLogEnableNet) {
        if (calreroContext == null) {
            return;
        }
        NetOperate netOperate = new NetOperate<>(calreroContext);
        String loadUrl = "https://api-neiwufu."+ LPAegisLogManager.getCommonConfigl().getRealDomain()+"/api/com.calrero.sec.nwf.get-device-config";
        netOperate.urlV1(loadUrl).doRequestV1(new NetOperate.SimpleRequestCallBack<DeviceInfoConfigResult>() {
            @Override
            public void onResponse(DeviceInfoConfigResult deviceInfoConfigResult) {
                // Both the result and its data must be present; an empty body is treated the same
                // as a network error.
                if (deviceInfoConfigResult != null && deviceInfoConfigResult.data != null) {
                    if (iLogEnableNet != null) {
                        iLogEnableNet.onSuccess(deviceInfoConfigResult.data.status, deviceInfoConfigResult.data.interval);
                    }
                } else {
                    if (iLogEnableNet != null) {
                        iLogEnableNet.onFailure();
                    }

                }
            }

            @Override
            public void onErrorResponse(HttpErrorProxy httpErrorProxy) {
                if (iLogEnableNet != null) {
                    iLogEnableNet.onFailure();
                }
            }
        }, DeviceInfoConfigResult.class);
    }
}
