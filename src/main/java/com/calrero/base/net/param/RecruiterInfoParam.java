/*
 * Recruiter lookup by user id. Validation rejects only null, so an empty string "" passes.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.Parma;

public class RecruiterInfoParam extends BaseParam {

    @Parma
    public String userId;

    @Override
    public boolean isParamValid() {
        return userId != null;
    }

    public RecruiterInfoParam(String userId) {
        this.userId = userId;
    }

    public RecruiterInfoParam() {
    }


}
