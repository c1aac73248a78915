/*
 * Holds a list of id strings under data.oppositeImIdList, null until assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class IMFiltrateResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> oppositeImIdList;
    }
}
