/*
 * Carries work-duty segments. data is a WorkDuty whose segs list holds SegDto items, each
 * identified by rwdId and resId, with company, job name and old description.
 */
package com.calrero.apply.net.result;

import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.io.Serializable;
import java.util.List;

public class WorkDutyResult extends BaseResult implements Serializable {
    public WorkDuty data;

    public static class WorkDuty implements Serializable {
        public List<WorkDutyResult.SegDto> segs;
    }

    /**
     * All three types implement Serializable, so the whole result can be serialized as long as its
     * lists hold serializable values.
     */
    public static class SegDto implements Serializable {
        public long rwdId;
        public String resId;
        public String company;
        public String jobName;
        public String oldDesc;
    }
}
