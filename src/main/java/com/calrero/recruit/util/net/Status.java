/*
 * Contract for one status handler: checkCode says whether it claims a result, and handle reacts to
 * it and returns the value checkStatus passes on.
 */
package com.calrero.recruit.util.net;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public interface Status {
    boolean checkCode(BaseResult baseResult);

    boolean handle(BaseResult baseResult, boolean showToast);
}
