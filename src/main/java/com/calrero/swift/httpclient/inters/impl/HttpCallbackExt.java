package com.calrero.swift.httpclient.inters.impl;

/**
 * 请求回调的扩展基类
 * @param <T>
 */
public  abstract class HttpCallbackExt<T> extends HttpCallback<T>{  

}
