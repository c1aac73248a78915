/*
 * Holds one page of pending interview cards: data.datas lists the cards and data.isHaveNext is a
 * paging field kept as an int, not a boolean.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class InterviewPendingResult extends BaseResult {

    public Data data;

    public static class Data {
        public int isHaveNext;
        public List<InterviewCardForm> datas;
    }

    public static class InterviewCardForm {
        /**
         * interviewId is a long, while resId and jobId are strings, so lookups by these keys need
         * different types.
         */
        public long interviewId;
        public String userName;
        public String portrait;
        public String resId;
        public String interviewTime;
        public String jobId;
        public String jobName;
        public String jobSalaryDesc;
        public String status;//状态code
        public String statusName;//状态描述
        public String jobKind;//职位分类
        public String compName;
        public int interviewType;
        public String curJobPosition;
    }
}
