/*
 * Response bean carrying a list of SyncResumeFeedbackItemInfo items; the sample shows each with a
 * numeric key, a grade and a section name.
 */
package com.calrero.resume.net.result;

import com.calrero.resume.model.bean.SyncResumeFeedbackItemInfo;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * 同步简历反馈结果
 */
public class SyncResumeFeedbackResult extends BaseResult {
    /**
     * data : {"feedbackItems":[{"key":140,"grade":60,"name":"教育经历"}]}
     */

    public Data data;

    public static class Data {
        public List<SyncResumeFeedbackItemInfo> feedbackItems;
    }
}
