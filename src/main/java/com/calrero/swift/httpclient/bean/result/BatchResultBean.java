package com.calrero.swift.httpclient.bean.result;

import com.calrero.swift.httpclient.error.HttpErrorProxy;

/**
 * One child's answer in a batch: the parsed result, or the error when it could not be had.
 */
public class BatchResultBean {

    public BaseResult baseResult;

    public HttpErrorProxy httpErrorProxy;
}
