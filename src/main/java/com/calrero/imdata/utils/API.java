/*
 * Holds the gateway base URL, built by prefixing the host taken from SwiftApplication.
 */
package com.calrero.imdata.utils;

import com.calrero.swift.application.SwiftApplication;

public interface API {

    String API_GATEWAY = "https://apicrecuit." + SwiftApplication.HOST;

}
