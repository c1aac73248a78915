/*
 * Pages of the user's own jobs: data.jobList holds JobExtendForm entries and hasNextPage is a
 * boolean, unlike the int isHaveNext in neighbouring results. Each entry carries display strings,
 * counts as strings and several flags, and getJobTypeString turns the jobType code into a label.
 */
package com.calrero.recruit.net.result;

import com.alibaba.fastjson.annotation.JSONField;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class MineJobsListResult extends BaseResult {

    public Data data;

    public static class Data {
        public boolean hasNextPage;
        public List<MineJobsListResult.JobExtendForm> jobList;

    }


    public static class JobExtendForm {


        public long jobId;

        public String jobName;

        public String salaryDesc;

        public String jobKind;

        public String dqName;

        public String eduLevelName;

        /**
         * 工作年限
         */
        public String workYearName;
        public String jobStatusName;
        public String chatCntStr;
        public String applyCntStr;
        public String viewCntStr;

        /**
         * 是否可编辑职位
         * true：编辑；false：菜单下拉
         */
        public boolean canClickToEdit;


        /**
         * serialize set to false makes fastjson skip this field when writing JSON; reading still
         * fills it, so the value can arrive in a response but is not written back out.
         */
        @JSONField(serialize = false)
        public boolean hasJobTopTag;
        @JSONField(serialize = false)
        public boolean hotJobFlag;
        public boolean isOtherUserShareEjob;

        /**
         * Same serialize setting as the flags above, on an int that reads 0 when unset.
         */
        @JSONField(serialize = false)
        public int showRefreshBtn;

        public String jobType;

        public boolean canDel;
        public String appJobStatusCode;


        public boolean showBatchInviteGuide;

        /**
         * Maps "1" to the fresh graduate label and "2" to the intern label; any other code,
         * including null, returns null, because equals is called on the literal and never on
         * jobType.
         */
        public String getJobTypeString() {
            if ("1".equals(jobType)) {
                return "应届";
            } else if ("2".equals(jobType)) {
                return "实习";
            }
            return null;
        }

    }
}
