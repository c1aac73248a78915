/*
 * Holds three lists of GuideItem title-and-content pairs in Data, one per case named in the field
 * comments; any list may be null.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 空白态话术
 **/
public class EmptyGuideConstantResult extends BaseResult {

    public Data data;

    public static class Data {
        // 没有简历
        public List<GuideItem> groupA;
        // 入driver
        public List<GuideItem> groupB;
        // 没有简历和入driver
        public List<GuideItem> groupD;
    }

    public static class GuideItem {
        public String title;
        public String content;
    }
}
