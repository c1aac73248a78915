/*
 * Returns the sub-account groups in data.resultData with no paging fields. CompGroupDetail has the
 * same fields as ResourceManagerGroupResult's entry type but is a distinct class, so instances of
 * one cannot be used as the other.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SubAccountGroupResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<CompGroupDetail> resultData;
    }
    public static class CompGroupDetail{
        public String compGroupName;
        public long compId;
        public long compGroupId;
        public int accountCnt;
        public String userManagerName;
        public String userManagerIdEncode;
        public String userManagerLoginName;
    }
}
