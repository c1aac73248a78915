/*
 * Holds a target account and a resume id, both fixed by the constructor and stored without checks.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

/**
 * 发送对方简历给自己
 */
public class SendResumeRPSParam extends BaseParamBean {
    @Parma
    public String toUserAccount; //Send to yourself account.
    @Parma
    public String resId; //resource id.

    public SendResumeRPSParam(String toUserAccount, String resId) {
        this.toUserAccount = toUserAccount;
        this.resId = resId;
    }
}
