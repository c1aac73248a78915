/*
 * Holds one boolean res, which reads false if never assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

/**
 * 猎企筛选硬门槛
 **/
public class HunterCompanyGateResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean res;
    }
}
