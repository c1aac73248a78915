package com.calrero.swift.httpclient.inters.impl;

import com.android.volley.Request;

/**
 * HTTP method of a request; getResource gives Volley's method code.
 */
public enum RequestMethod {
    METHOD_GET(Request.Method.GET), METHOD_POST(Request.Method.POST);

    private final int resource;

    RequestMethod(int resource) {
        this.resource = resource;
    }

    public int getResource() {
        return resource;
    }
}
