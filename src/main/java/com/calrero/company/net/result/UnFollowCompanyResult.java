/*
 * Result type whose data holds a relation string; isUnFollowSuccess is true only when
 * BaseUtils.equals matches it against "0", the opposite of the follow check.
 */
package com.calrero.company.net.result;

import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class UnFollowCompanyResult extends BaseResult {

    public Data data;

    public static class Data {

        public String relation;

        public boolean isUnFollowSuccess() {
            return BaseUtils.equals("0", relation);
        }
    }
}
