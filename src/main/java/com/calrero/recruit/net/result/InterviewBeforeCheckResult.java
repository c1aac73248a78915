/*
 * Holds an existing interview id and two type codes, all numbers that read 0 when unset, and 0 is
 * a listed type.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewBeforeCheckResult extends BaseResult {

    public Data data;

    public static class Data {
        public long existInterviewId;
        public int existInterviewType;  // 0:电话和视频   1：视频
        public int curtInterviewType;  // 0:电话和视频   1：视频
    }
}
