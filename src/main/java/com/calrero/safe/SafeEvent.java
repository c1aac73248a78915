package com.calrero.safe;

import com.calrero.swift.httpclient.bean.result.Nginx;

/**
 * Sticky event carrying the intercepted response to SafeActivity.
 */
public class SafeEvent {

    public String code;
    public String msg;
    public Nginx nginx;

    public SafeEvent(String code, String msg, Nginx nginx) {
        this.code = code;
        this.msg = msg;
        this.nginx = nginx;
    }
}
