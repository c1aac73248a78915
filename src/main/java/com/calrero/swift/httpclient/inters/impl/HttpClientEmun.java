/*
 * Names the two client libraries, each tagged with an int value.
 */
package com.calrero.swift.httpclient.inters.impl;

/**
 * Http请求客户端类型枚举类，支持多个客户端
 *
 */
public enum HttpClientEmun {
    OKHTTP(0), VOLLEY(1);
    HttpClientEmun(int i) {
        this.value = i;

    }

    private int value;
}
