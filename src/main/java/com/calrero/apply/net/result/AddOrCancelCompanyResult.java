/*
 * Carries one string, data.relation. AddOrCancelCompanyData is non-static, so creating one in code
 * needs an enclosing result instance.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class AddOrCancelCompanyResult extends BaseResult {

    public AddOrCancelCompanyData data;

    public class AddOrCancelCompanyData {
        public String relation;
    }

}
