/*
 * Builds request identity data for the app from its package version: a User-Agent header map and a
 * long-lived cookie carrying the version code.
 */
package com.calrero.td.base.utils;

import android.content.Context;

import com.calrero.core.utils.LPPackageUtils;
import com.calrero.swift.httpclient.inters.impl.cookiemanager.SwiftCookie;
import com.calrero.td.base.constant.TDBaseUrlConstants;

import java.util.HashMap;
import java.util.Map;

public class TDCookieUtils {

    public static Map<String, String> getUserAgent(Context context) {
        String agent = System.getProperty("http.agent");
        Map<String, String> headerMap = new HashMap<>();

        // The format is prefix/versionName/versionCode followed by (http.agent).
        headerMap.put("USER-AGENT", "android-tongdao-app/" + LPPackageUtils.getVersionName(context) + "/" +
                LPPackageUtils.getVersionCode(context) + " (" + agent + ")");
        return headerMap;
    }

    public static SwiftCookie getSwiftCookie(Context context) {
        SwiftCookie cookie = new SwiftCookie("app_vc", LPPackageUtils.getVersionCode(context) + "");
        // The leading dot lets the cookie match subdomains of the domain.
        cookie.setDomain("." + TDBaseUrlConstants.DOMAIN_LP);
        // 2592000 × 12 = 31,104,000 seconds, which is 360 days.
        cookie.setMaxAge(2592000L * 12L);
        cookie.setPath("/");
        return cookie;
    }

}
