/*
 * Holds one page of branch companies. Each OrgBpcApiVo in data.list gives an ecompId plus name,
 * type, Dq, logo and login strings, while totalCount and hasNextPage describe the full result and
 * whether more pages exist.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResourceManagerBranchResult extends BaseResult {
    public Data data;

    public static class Data {
        public long totalCount;
        public boolean hasNextPage;
        public List<OrgBpcApiVo> list;
    }

    public static class OrgBpcApiVo {
        public long ecompId;
        public String ecompName;
        public String ecompType;
        public String ecompDq;
        public String ecompFxLogo;
        public String loginName;
    }
}
