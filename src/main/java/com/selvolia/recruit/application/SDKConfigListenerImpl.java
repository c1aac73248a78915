/*
 * Supplies the values the SDK base asks for through OnSDKConfigListener. The device UUID comes
 * from shared preferences, channel and version from the package, and user id and login state from
 * the login bridge and AppUtils. HTTP headers and cookies come from TDCookieUtils, and the rest
 * are fixed constants for client, app type, thread pool and logging ids. Each method builds its
 * value on every call and the class keeps no state.
 */
package com.selvolia.recruit.application;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.lovebridge.manager.BridgeLoginProviderManager;
import com.calrero.swift.httpclient.inters.ParamHandler;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.swift.util.SharedPreferencesManager;
import com.calrero.td.base.constant.TDBaseUrlConstants;
import com.calrero.td.base.interfaces.OnSDKConfigListener;
import com.calrero.td.base.utils.TDCookieUtils;
import com.selvolia.recruit.utils.AppUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SDKConfigListenerImpl implements OnSDKConfigListener {

    @Override
    public String onDeviceUUid() {
        // Returns an empty string when no UUID has been stored under DEVICE_UUID.
        return SharedPreferencesManager.getString(ParamHandler.DEVICE_UUID, "");
    }

    @Override
    public String onAppChannelCode() {
        return LPPackageUtils.getChannelCode(LPApplication.getApplication());
    }

    @Override
    public String onAppVersionName() {
        return LPPackageUtils.getVersionName(LPApplication.getApplication());
    }

    @Override
    public String onAppVersionCode() {
        // The numeric version code becomes a string by concatenating it with an empty string.
        return LPPackageUtils.getVersionCode(LPApplication.getApplication()) + "";
    }

    @Override
    public String onUserId() {
        return BridgeLoginProviderManager.getInstance().getDynamicUserId();
    }

    @Override
    public boolean isLogin() {
        return AppUtils.hasLogin();
    }

    @Override
    public String onPayHostUrl() {
        return TDBaseUrlConstants.API_PAY;
    }

    @Override
    public Map<String, String> onHttpHeader() {
        return TDCookieUtils.getUserAgent(LPApplication.getApplication());
    }

    @Override
    public SwiftCookie onHttpCookie() {
        return TDCookieUtils.getSwiftCookie(LPApplication.getApplication());
    }

    @Override
    public Set<String> onHttpFilteredParam() {
        // A fresh set holding only client_id is built on each call, so a caller changing it does
        // not affect later calls.
        Set<String> params = new HashSet<>();
        params.add("client_id");
        return params;
    }

    @Override
    public String onHttpAppType() {
        return "1";
    }

    @Override
    public int onHttpClientId() {
        return 90002;
    }

    @Override
    public int onHttpDevType() {
        return 2;
    }

    @Override
    public String onHttpSingInfo() {
        return "34";
    }

    @Override
    public int onHttpThreadPoolSize() {
        // Fixed value of 12 returned as the HTTP thread pool size.
        return 12;
    }

    @Override
    public String onIMAppType() {
        return "1";
    }

    @Override
    public String onLogDiskAppId() {
        return "A0002";
    }

    @Override
    public String onTLogBISystemVersion() {
        return "10";
    }

    @Override
    public String onTLogBusinessId() {
        return "15378aab5b9";
    }

    @Override
    public String onUserKind() {
        return "0";
    }
}
