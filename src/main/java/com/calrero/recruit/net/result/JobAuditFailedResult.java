/*
 * Lists jobs that did not pass review; each JobExtendForm carries display strings for a job
 * together with a rejectDesc string.
 */
package com.calrero.recruit.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class JobAuditFailedResult extends BaseResult {

    public Data data;

    public static class Data {
        public List<JobExtendForm> jobList;

    }

    /**
     * Separate from MineJobsListResult.JobExtendForm despite the same simple name, so imports must
     * name the intended outer class.
     */
    public static class JobExtendForm {

        public long jobId;

        public String jobName;

        public String salaryDesc;

        public String jobKind;

        public String dqName;

        public String eduLevelName;

        public String workYearName;

        public String rejectDesc;
    }
}
