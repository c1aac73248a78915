/*
 * Carries search suggestions as a list of keyword strings in data.keywords; the list is null when
 * the response omits it.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class RecruitSearchSuggestResult extends BaseResult {
    public ResultData data;

    public static class ResultData {
        public List<String> keywords;
    }
}
