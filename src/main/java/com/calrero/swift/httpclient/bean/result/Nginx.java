/*
 * Holds a server tag and a source URL, both set once by the constructor.
 */
package com.calrero.swift.httpclient.bean.result;

public class Nginx {
    private String __xxx;
    private String sourceUrl;

    public Nginx(String serverTag, String sourceUrl) {
        this.__xxx = serverTag;
        this.sourceUrl = sourceUrl;
    }
}
