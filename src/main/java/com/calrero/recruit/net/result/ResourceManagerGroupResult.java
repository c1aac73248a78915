/*
 * Holds one page of sub-account groups, with totalCount and hasNextPage for paging. Each entry
 * gives the group name, compId, compGroupId, accountCnt and the manager's name, encoded id and
 * login name. It has the same shape as SubAccountGroupResult.CompGroupDetail but is a separate
 * type.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResourceManagerGroupResult extends BaseResult {
    public Data data;

    public static class Data {
        public long totalCount;
        public boolean hasNextPage;
        public List<CompGroupDetailBpcApiVo> list;
    }

    public static class CompGroupDetailBpcApiVo {
        public String compGroupName;
        public long compId;
        public long compGroupId;
        public int accountCnt;
        public String userManagerName;
        public String userManagerIdEncode;
        public String userManagerLoginName;
    }
}
