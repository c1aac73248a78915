/*
 * Carries search suggestions. data holds an optional company card, suggested words with their
 * tags, and a suggestId string.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class SearchSuggestResult extends BaseResult {
    public Data data;

    public static class Data {
        public SearchComp compCard;
        public List<CompItemBean> suggestList;
        public String suggestId;
    }

    public static class CompItemBean {
        public String word;
        public List<String> tags;
    }

    public static class SearchComp {
        public String compName;
        public String compLogo;
        /**
         * compId is a primitive long, so a missing id reads as 0.
         */
        public long compId;
        public String ecompTags;
        public List<String> compCardTags;
    }
}
