/*
 * Holds one IM id set by the constructor. It extends BaseParamBean and defines no isParamValid.
 */
package com.calrero.im.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InviteStatusParam extends BaseParamBean {
    @Parma
    public String  recruiterImId;

    public InviteStatusParam(String recruiterImId) {
        this.recruiterImId = recruiterImId;
    }
}
