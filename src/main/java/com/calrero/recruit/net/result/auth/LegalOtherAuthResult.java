/*
 * Result for legal person authentication: contact area code and phone, a remark, a limit flag and
 * the status.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class LegalOtherAuthResult extends BaseResult {
    public Data data;

    public static class Data {
        public String areaCode;
        public String tel;
        public String remark;
        public boolean isLimit;
        public String legalPersonAuthStatus;
    }
}
