package com.calrero.swift.httpclient.inters.impl.cookiemanager;

/**
 * The store's default filter: keeps every cookie.
 */
public class SimpleCookieFilterImpl implements CookieFilter {
}
