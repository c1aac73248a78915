/*
 * Result whose data.resultData flag reports whether the incumbency service has become invalid.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class IncumbencyServiceInvalidResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean resultData;  // 是否失效了
    }
}
