package com.calrero.swift.httpclient.bean.result;

import com.calrero.swift.httpclient.error.HttpErrorProxy;

/** The outcome of one child of a batch request: its parsed result, or the error it failed with. */
public class BatchResultBean {

    public BaseResult baseResult;
    public HttpErrorProxy httpErrorProxy;
}
