/*
 * Holds a list of company name strings under data.compNames, null until assigned.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 公司建议
 **/
public class HunterCompanySuggestResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> compNames;
    }
}
