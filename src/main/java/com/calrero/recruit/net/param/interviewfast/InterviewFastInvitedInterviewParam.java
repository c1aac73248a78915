/*
 * Holds one @Parma string, inviterViewInputVo, set by the constructor, plus a static nested
 * InviteInviterViewInputVo grouping nine invitation fields: hr-prefixed strings, inviteTime,
 * interviewType and canId.
 */
package com.calrero.recruit.net.param.interviewfast;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewFastInvitedInterviewParam extends BaseParamBean {

    public InterviewFastInvitedInterviewParam(String inviterViewInputVo) {
        this.inviterViewInputVo = inviterViewInputVo;
    }

    /**
     * Package-private with no setter, so it is assigned in the constructor or from code in this
     * package.
     */
    @Parma
    String inviterViewInputVo;

    public static class InviteInviterViewInputVo {
        public String hrEmail;
        public String hrName;
        public String hrAddress;
        public String inviteTime;
        public int interviewType;
        public String hrPhone;
        public long canId;
        public String hrSuggest;
        public String hrRoute;

        /**
         * Copies each argument straight into the matching field, with no null or format checks.
         */
        public InviteInviterViewInputVo(String hrEmail, String hrName, String hrAddress, String inviteTime, int interviewType,
                                        String hrPhone, long canId, String hrSuggest, String hrRoute) {
            this.hrEmail = hrEmail;
            this.hrName = hrName;
            this.hrAddress = hrAddress;
            this.inviteTime = inviteTime;
            this.interviewType = interviewType;
            this.hrPhone = hrPhone;
            this.canId = canId;
            this.hrSuggest = hrSuggest;
            this.hrRoute = hrRoute;
        }
    }
}
