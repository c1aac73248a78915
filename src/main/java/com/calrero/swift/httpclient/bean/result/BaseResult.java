package com.calrero.swift.httpclient.bean.result;

import java.util.Map;

/**
 * Common part of every server answer: flag 1 is success, 0 failure with code and msg. Subclasses
 * add their own data field.
 */
public class BaseResult {
    public int flag;
    public String code;
    public String msg;
    public Nginx nginx;

    /**
     * Headers of the HTTP response, set by the client after parsing; not part of the JSON.
     */
    public transient Map<String, String> responseHeader;

    public int getFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
