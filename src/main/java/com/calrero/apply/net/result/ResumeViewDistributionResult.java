/*
 * Carries resume view statistics. data holds display texts, an int type and a list of ViewForm
 * entries.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResumeViewDistributionResult extends BaseResult {

    public Data data;

    public static class Data {

        public String highlightOptimize;

        public String highlightBottom;

        public String optimizeContent;

        public String bottomContent;

        public int type;

        public List<ViewForm> views;

    }

    /**
     * Pairs viewCount with avgCount for one viewTime string; selected defaults to false when
     * absent.
     */
    public static class ViewForm {
        public String viewTime;
        public int avgCount;
        public int viewCount;
        public boolean selected;
    }
}
