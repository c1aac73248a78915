/*
 * Wraps work duty segments: data.segs lists SegDto entries, each with a rwdId, job name, company,
 * start and end, resume id and old description. Every class here is Serializable, so the whole
 * result can be serialized.
 */
package com.calrero.resume.model.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class WorkDutyResult extends BaseResult implements Serializable {
    public WorkDuty data;

    public static class SegDto implements Serializable {
        public long rwdId;
        /**
         * 岗位
         */
        public String jobName;
        /**
         * 公司名
         */
        public String company;
        /**
         * 开始时间 YYYY.MM
         */
        public String start;
        /**
         * 截至时间  YYYY.MM
         */
        public String end;
        /**
         * 简历id
         */
        public String resId;

        /**
         * 原工作描述
         */
        public String oldDesc;
    }


    public static class WorkDuty implements Serializable {
        public List<SegDto> segs;
    }
}
