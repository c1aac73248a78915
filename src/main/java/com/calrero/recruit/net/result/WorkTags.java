/*
 * Returns a list of work label strings in data.workLabels, which is null when absent.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 工作标签
 */
public class WorkTags extends BaseResult {

    public Data data;

    public static class Data {
        public List<String> workLabels;
    }
}
