/*
 * Returns resource balances as two lists of ResourceOverviewData. Each entry is identified by
 * resourceKey and carries a display name and an integer count.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResourceOverviewResult extends BaseResult {
    public Data data;

    public static class ResourceOverviewData {
        public String resourceKey;
        public String resourceName;
        public int    resourceNum;
    }

    public class Data {
        /** 剩余资源 **/
        public List<ResourceOverviewData> resourceList;
        /** 职位刷新卡 有效期道具 **/
        public List<ResourceOverviewData> propsList;
    }
}
