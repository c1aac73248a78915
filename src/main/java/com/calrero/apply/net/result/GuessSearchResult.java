/*
 * Holds a list of job strings in data.jobs and nothing else.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class GuessSearchResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> jobs;
    }

}
