/*
 * Request parameter for publishing a job. It wraps a JobPublishForm holding the job's attributes
 * together with a description template id, a jobType and a scene.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class PublishJobParam extends BaseParamBean {

    @Parma
    public JobPublishForm jobPublishForm;
    @Parma
    public long descTemplateId;
    /**
     * Defaults to the string "0" rather than null, so a request that never sets it still carries a
     * value.
     */
    @Parma
    public String jobType = "0";
    @Parma
    public String scene;

    /**
     * Plain field holder with no annotations and no constructor. Until a caller fills them, the
     * salary, internship and work-year bounds and recruitCnt are 0, and the lists and strings are
     * null.
     */
    public static class JobPublishForm {

        public long jobId;

        public String jobKind;

        public String jobName;

        public String jobTitleCode;

        public int salaryMonth;

        public long compId;

        public int daySalaryLow;

        public int daySalaryHigh;

        public int monthSalaryLow;

        public int monthSalaryHigh;

        public int internMonth;

        public int internDay;

        public int workYearLow;

        public int workYearHigh;

        public String eduLevelCode;

        public List<String> abroadExp;

        public List<String> skillTags;

        public List<String> matchedCodeList;

        public List<String> matchedNameList;

        public String dqCode;

        public String coordinate;

        public String dqName;

        public int recruitCnt;

        public String address;

        public String jobDesc;

        public List<String> subwayCodeList;

        public List<String> businessCodeList;

        public String poiId; //地址详情id

        public String houseNum; //门牌号

        /**
         * A long that stays 0 when never assigned.
         */
        public long recruitExpireDate;

        public String detailRegular;
    }
}
