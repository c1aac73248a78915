/*
 * Takes an invitation id in its constructor and accepts only positive ids, so the long default of
 * 0 fails.
 */
package com.calrero.im.net.param;

import com.calrero.base.net.param.BaseParam;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RefuseInterviewParam extends BaseParam {

    @Parma
    public long invitationId;

    public RefuseInterviewParam(long invitationId) {
        this.invitationId = invitationId;
    }

    @Override
    public boolean isParamValid() {
        return invitationId > 0;
    }
}
