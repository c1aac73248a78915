/*
 * Holds a job detail response. data.jobInfo is the full JobDetailForm, data.statistics holds view,
 * apply and chat counts as prepared strings, and viewCtrlVo is an open string map whose keys this
 * class does not fix. Only JobDetailForm implements Serializable; the other nested classes do not.
 */
package com.calrero.recruit.net.result;

import com.calrero.recruit.bean.MarkTextForm;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class JobDetailResult extends BaseResult {

    public Data data;

    public static class Data {
        public JobDetailForm jobInfo;
        public StatisticsMap statistics;
        /**
         * Free-form map; reading a key it lacks returns null, so callers check each value.
         */
        public Map<String,String> viewCtrlVo;
    }

    /**
     * Counts are strings, so they can be shown as given but must be parsed before any arithmetic.
     */
    public static class StatisticsMap {
        public String viewCntStr;
        public String applyCntStr;
        public String chatCntStr;
    }

    /**
     * Serializable, so a JobDetailForm can be put through Java serialization; a non-empty
     * sensitiveWords list then needs MarkTextForm to be serializable too, or writing fails with
     * NotSerializableException.
     */
    public static class JobDetailForm implements Serializable {
        public long jobId;
        public String jobName;
        public String jobKind;

        public String eduLevelName;//学历要求
        public String specailName;//专业领域

        public String salaryDesc;//职位月薪
        public String salaryStruct;//薪资结构

        public String ageName;//年龄趋势

        public String dqName;//工作地点
        public String fullAddress;//工作地点详细地址
        public String jobType;//应届毕业生、实习生


        public String compShowName;//发布公司名称
        public String jobStatusName;//职位状态
        /**
         * appJobStatusCode sits beside the jobStatusName label as a separate string.
         */
        public String appJobStatusCode;
        public String compAddr;
        public String ecompScale;//公司规模
        public String industryName;//所属行业
        public String compType;

        public String workYear;
        public boolean canShareFlag;
        public boolean isOtherUserShareEjob;
        /**
         * Primitive int count that reads 0 when unset, while canShareFlag and isOtherUserShareEjob
         * read false.
         */
        public int haveSharedCnt;

        public String jobDesc;

        //法定体系福利
        public String socialWelfare;
        //节日福利
        public String holidayWelfare;
        //生活补贴
        public String liveWelfare;

        //敏感词标记
        public List<MarkTextForm> sensitiveWords;

        //新审核忽略标记
        public String auditIns;
        public String auditInsSuggest;

        /**
         * 拒绝提示
         */
        public String rejectDesc;


        public String langName;
        public String detailRegularDesc;//简历投递规定描述
        /**
         * jobTags and descMergeTagList are two separate string lists; either may be null.
         */
        public List<String> jobTags;
        public List<String> descMergeTagList;
        public String jobTitleName;
        public String ecompLogo;
    }
}
