/*
 * Wraps a NegativeFeedbackVo, holding job ID, job kind, resume ID and a reason code, in the single
 * nfbParam field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class NegativeFeedbackParam extends BaseParamBean {

    @Parma
    public NegativeFeedbackVo nfbParam;

    public NegativeFeedbackParam(NegativeFeedbackVo nfbParam) {
        this.nfbParam = nfbParam;
    }

    /**
     * Static nested, so it is built on its own and then handed to the outer constructor.
     */
    public static class NegativeFeedbackVo{
        /**
         * {
         *     "jobId" : 789283224,
         *     "jobKind" : "3,4",
         *     "resumeId" : "22297627",
         *
         *     "reasonCode" : "0"
         * }
         */

        public NegativeFeedbackVo(long jobId, String jobKind, String resumeId) {
            this.jobId = jobId;
            this.jobKind = jobKind;
            this.resumeId = resumeId;
        }

        /**
         * Starts at "0"; the constructor does not touch it, so only direct assignment changes it.
         */
        public String reasonCode = "0" ;
        public long jobId;//	是		职位编码
        public String jobKind;//	是		大类
        public String resumeId;//	简历ID	是

    }


}
