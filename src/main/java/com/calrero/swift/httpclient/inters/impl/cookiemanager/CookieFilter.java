package com.calrero.swift.httpclient.inters.impl.cookiemanager;

/**
 * Filter the cookie store applies to the cookies it keeps.
 */
public interface CookieFilter {
}
