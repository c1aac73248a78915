/*
 * Wraps a single integer role code, data.rRole, which stays 0 when the response does not set it.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class RecruitUserRole extends BaseResult {
    public Data data;

    public static class Data {
        public int rRole;
    }
}
