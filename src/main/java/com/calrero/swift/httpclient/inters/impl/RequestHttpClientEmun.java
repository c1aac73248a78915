package com.calrero.swift.httpclient.inters.impl;

/**
 * Transport under Volley: HttpURLConnection (HTTPCLIENT) or OkHttp.
 */
public enum RequestHttpClientEmun {
    HTTPCLIENT, OKHTTP
}
