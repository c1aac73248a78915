/*
 * Holds one InterviewForm under data.preData with a job id, an int interviewType and otherwise
 * string details of people, job, time and place.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

public class InterviewBeforeCreateResult extends BaseResult {

    public Data data;

    public static class Data {
        public InterviewForm preData;

    }

    public static class InterviewForm {
        /**
         * Reads 0 when unset, as does interviewType, which its comment treats as phone and video.
         */
        public long jobId;
        public String jobName;
        public int interviewType;  // 0:电话和视频   1：视频
        public String usercName;
        public String compName;
        public String curJobPosition;
        public String usercId;
        public String comment;  // 备注
        public String portrait;
        public String interviewTime;  // 面试时间
        public String jobSalaryDesc;   // 期望薪资
        public String resumeViewScene;  // 简历查看场景
        public String address;  // 公司地址
        public String jobKind;   // 行业

    }
}
