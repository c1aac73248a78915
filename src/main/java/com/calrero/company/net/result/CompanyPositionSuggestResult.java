/*
 * Result type whose data holds a plain list of matching strings.
 */
package com.calrero.company.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class CompanyPositionSuggestResult extends BaseResult {

    public Data data;

    public static class Data {

        public List<String> matches;

    }
}
