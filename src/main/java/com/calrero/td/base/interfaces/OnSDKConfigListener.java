/*
 * Pull-style source of SDK settings: each method returns one value on demand. The values cover
 * HTTP client setup, the signed-in user, app version and channel, logging ids, the payment host
 * and the device UUID.
 */
package com.calrero.td.base.interfaces;

import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;

import java.util.Map;
import java.util.Set;

/**
 * description： sdk参数回调
 */
public interface OnSDKConfigListener {

    int onHttpDevType();

    int onHttpClientId();

    int onHttpThreadPoolSize();

    String onHttpAppType();

    String onIMAppType();

    String onHttpSingInfo();

    SwiftCookie onHttpCookie();

    Set<String> onHttpFilteredParam();

    String onUserId();

    String onUserKind();

    Map<String, String> onHttpHeader();

    boolean isLogin();

    String onAppVersionCode();

    String onAppVersionName();

    String onAppChannelCode();

    String onTLogBISystemVersion();

    String onTLogBusinessId();

    String onLogDiskAppId();

    String onPayHostUrl();

    String onDeviceUUid();

}
