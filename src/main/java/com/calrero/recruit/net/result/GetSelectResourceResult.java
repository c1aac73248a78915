/*
 * Holds resource groups, each with name, key, a count and per-order details of id, expiry text and
 * count.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class GetSelectResourceResult extends BaseResult {

    public Data data;

    /**
     * Data, unlike the static classes below, is inner and needs an enclosing result to create.
     */
    public class Data {
        public List<SelectResourceGroupData> list;
    }

    public static class SelectResourceGroupData {
        public String resourceName;
        public String resourceKey;
        public int resourceNum;
        public List<SelectResourceChildData> detailVos;
    }

    public static class SelectResourceChildData {
        public int orderId;
        public String expireTime;
        public int orderResourceNum;
    }
}
