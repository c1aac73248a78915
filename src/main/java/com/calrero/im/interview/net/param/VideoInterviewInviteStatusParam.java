/*
 * Request parameters holding one interview id; isParamValid accepts only ids above zero, so 0 and
 * negatives are rejected.
 */
package com.calrero.im.interview.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class VideoInterviewInviteStatusParam extends BaseParam {
    @Parma
    public long interviewId;

    public VideoInterviewInviteStatusParam(long interviewId) {
        this.interviewId = interviewId;
    }

    @Override
    public boolean isParamValid() {
        return interviewId > 0;
    }
}
