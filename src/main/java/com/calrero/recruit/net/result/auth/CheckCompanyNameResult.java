/*
 * Result of a company name check: the default certification method to offer, and a hunter flag.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CheckCompanyNameResult extends BaseResult {
    public Data data;

    public static class Data {
        public CertViewItemForm defaultCertItem;
        public boolean isHunter;
    }
}
