/*
 * Result listing certification methods in a main list and another list, both of CertViewItemForm
 * entries, plus a hunter flag.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class GetAuthMethodResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<CertViewItemForm> certItemList;
        public List<CertViewItemForm> otherCertItemList;
        public boolean isHunter;
    }
}
