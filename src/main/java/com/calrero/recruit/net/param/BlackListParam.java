/*
 * Carries the target user id, given at construction and held in one public Parma field.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class BlackListParam extends BaseParamBean {
    public BlackListParam(String toUserId) {
        this.toUserId = toUserId;
    }

    @Parma
    public String toUserId;
}
