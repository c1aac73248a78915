package com.calrero.swift.httpclient.inters.impl;

/**
 * A request to send: where it goes and the body it carries.
 */
public abstract class Request {

    public abstract String getUrl();

    public abstract String getContent();
}
