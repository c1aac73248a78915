/*
 * Result carrying suggested company names as a string list in data.comps.
 */
package com.calrero.recruit.net.result.auth;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanySuggestResult extends BaseResult {
    public Data data;

    public static class Data {
        public List<String> comps;
    }
}
