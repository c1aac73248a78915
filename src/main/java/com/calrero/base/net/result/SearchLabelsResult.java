/*
 * Holds the tag choices for search: a tagCountMax number, groups of tags under a class name, and a
 * flat list of recommended tag strings.
 */
package com.calrero.base.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SearchLabelsResult extends BaseResult {
    public Data data;

    public static class Data {
        public int tagCountMax;
        public List<SearchLabelGroup> tagList;
        public List<String> recommendList;
    }

    /**
     * Each group pairs one class name with its tag strings.
     */
    public static class SearchLabelGroup {
        public String className;
        public List<String> tags;
    }
}
