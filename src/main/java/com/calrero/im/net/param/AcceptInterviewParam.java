/*
 * Carries an invitation id that is set once in the constructor.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class AcceptInterviewParam extends BaseParam {

    @Parma
    public long invitationId;

    public AcceptInterviewParam(long invitationId) {
        this.invitationId = invitationId;
    }

    @Override
    public boolean isParamValid() {
        // Zero, which is the default for an unset long, fails this check, and so does any negative
        // id.
        return invitationId > 0;
    }
}
