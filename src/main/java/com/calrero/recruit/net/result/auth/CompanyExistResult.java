/*
 * Result saying whether the company exists, plus the user's certification role type as an int.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class CompanyExistResult extends BaseResult {

    public Data data;

    public class Data {
        public boolean isExistComp;
        public int enumUserCertRoleType;
    }

}
