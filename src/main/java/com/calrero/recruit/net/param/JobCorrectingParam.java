/*
 * Nests a job's description, education level code, work-year range and type in one inputVo object.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class JobCorrectingParam extends BaseParamBean {
    @Parma
    public Data inputVo;
    /**
     * Non-static inner class, so it can only be built with an enclosing JobCorrectingParam, as the
     * constructor does.
     */
    public class Data{
        @Parma
        public String jobDesc;
        @Parma
        public String eduLevelCode;
        @Parma
        public String workYearLow;
        @Parma
        public String workYearHigh;
        @Parma
        public String jobType;
    }

    /**
     * Arguments start with jobType, unlike the field order, so check positions when calling.
     */
    public JobCorrectingParam(String jobType,String jobDesc, String eduLevelCode, String workYearLow, String workYearHigh) {
        inputVo = new Data();
        inputVo.jobDesc = jobDesc;
        inputVo.eduLevelCode = eduLevelCode;
        inputVo.workYearLow = workYearLow;
        inputVo.workYearHigh = workYearHigh;
        inputVo.jobType = jobType;
    }
}
