/*
 * Takes an invitation id in its constructor, and a value of 0 or a negative id makes isParamValid
 * return false.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InterviewDetailParam extends BaseParam {

    @Parma
    public long invitationId;

    public InterviewDetailParam(long invitationId) {
        this.invitationId = invitationId;
    }

    @Override
    public boolean isParamValid() {
        return invitationId > 0;
    }
}
