/*
 * Home page job list result: current job kind and id, job cards, a show count limit, a notice,
 * publish permission and a card-style flag.
 */
package com.calrero.recruit.net.result.home;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

public class HomePositionResult extends BaseResult {

    public Data data;

    public static class Data {

        public String currentJobKind;
        public long currentJobId;
        public List<JobCardForm> jobs;

        public long maxShowCnt;
        public String noPublishJobNotice;
        public int userJobPublishStatus;//用户职位发布逻辑权限控制

        /**
         * Kept private so reads go through getAbShowNewCard, which turns a missing value into 1.
         */
        private Integer abShowNewCard;//是否展示新版职位卡片，默认1

        public Integer getAbShowNewCard() {
            // An absent value defaults to 1; an explicit 0 is returned unchanged.
            if (abShowNewCard == null) {
                return 1;
            }
            return abShowNewCard;
        }

    }

    public static class JobCardForm {
        public long jobId;
        public String jobName;
        public String eduLevel;
        public String workYearName;
        public String dqName;
        public String salaryDesc;
        public String jobKind;
        public String showJobName;
        public String jobType;
        public boolean shareJobFlag;
        public float tagWidth;//tag占屏幕百分比

        /**
         * Maps jobType "1" to "应届" and "2" to "实习"; any other value, null included, gives null.
         */
        public String getJobTypeString() {
            // Putting the constant first keeps a null jobType from throwing.
            if ("1".equals(jobType)) {
                return "应届";
            } else if ("2".equals(jobType)) {
                return "实习";
            }
            return null;
        }

    }
}
