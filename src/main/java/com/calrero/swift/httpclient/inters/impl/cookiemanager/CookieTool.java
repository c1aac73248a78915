package com.calrero.swift.httpclient.inters.impl.cookiemanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers to hand the stored cookies to other cookie jars (such as a WebView's).
 */
public class CookieTool {

    /**
     * The live stored cookies, each moved to the given domain, as cookie strings.
     */
    public static List<String> resetCookieDomain(String domain) {
        List<String> result = new ArrayList<String>();
        for (String s : SwiftCookieStore.getInstance().getCookiesString()) {
            for (SwiftCookie cookie : SwiftCookie.parse(s)) {
                cookie.setDomain(domain);
                result.add(cookie.toCookieString());
            }
        }
        return result;
    }
}
