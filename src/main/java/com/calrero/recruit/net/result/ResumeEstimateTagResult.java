/*
 * Provides three string tag lists for resume assessment: pass, noPass and commentLabels. Any of
 * them may be null when absent.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class ResumeEstimateTagResult extends BaseResult{
    public Data data;
    public static class Data{
        public List<String> pass;
        public List<String> noPass;
        public List<String> commentLabels;
    }
}
