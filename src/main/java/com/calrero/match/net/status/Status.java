/*
 * One failure case: checkCode tests whether it applies, and handle reacts and returns the success
 * verdict.
 */
package com.calrero.match.net.status;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public interface Status {
    boolean checkCode(BaseResult result);
    boolean handle(BaseResult result, boolean tip);
}
