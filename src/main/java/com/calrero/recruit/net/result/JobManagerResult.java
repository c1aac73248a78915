/*
 * Job management summary: JobManageForm2 holds the job name and counts as strings, and statistics
 * is a separate string map beside it, so a count can appear in both places.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.Map;

public class JobManagerResult extends BaseResult {
    public Data data;

    public static class Data {
        public JobManageForm2 jobInfo;
        public Map<String,String> statistics;
    }

    public static class JobManageForm2 {
        public String jobName;
        public String applyCnt;
        public String viewCnt;
        public String chatCntStr;
    }
}
