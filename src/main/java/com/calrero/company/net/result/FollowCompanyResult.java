/*
 * Result type whose data holds a relation string; isFollowSuccess reports true only when
 * BaseUtils.equals finds it equal to "1", and any other value gives false.
 */
package com.calrero.company.net.result;

import com.calrero.base.utils.BaseUtils;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class FollowCompanyResult extends BaseResult {

    public Data data;

    public static class Data {

        public String relation;

        public boolean isFollowSuccess() {
            return BaseUtils.equals("1", relation);
        }
    }
}
