/*
 * Three outcomes of a frame-type request: an integer type, a network error, or a failed result.
 */
package com.calrero.match.inner;

import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

public interface IGetFrameTypeListener {
    void success(int type);
    void noNet(HttpErrorProxy httpErrorProxy);
    void fail(BaseResult result);
}
