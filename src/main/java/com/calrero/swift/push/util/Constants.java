/*
 * Builds the push gateway's base URL from the application's current host each time it is called,
 * so a host change shows up on the next call.
 */
package com.calrero.swift.push.util;

import com.calrero.swift.application.SwiftApplication;

public class Constants {

    /**
     * 推送平台网关，跟随当前域名
     */
    public static String getBaseUrl() {
        return "https://api-cbp-touchway." + SwiftApplication.HOST;
    }
}
