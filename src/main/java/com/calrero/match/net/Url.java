/*
 * Base address for the match endpoints, built from a fixed prefix joined to the application's
 * host.
 */
package com.calrero.match.net;

import com.calrero.swift.application.SwiftApplication;

public interface Url {

    String DOMAIN = "https://apidok." + SwiftApplication.HOST;

}
