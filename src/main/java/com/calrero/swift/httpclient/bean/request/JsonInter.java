package com.calrero.swift.httpclient.bean.request;

/**
 * Turns a JSON string into an object of the given class.
 */
public interface JsonInter {
    <T> T strToObj(String str, Class<T> cls) throws Exception;
}
