/*
 * Carries a single jobPosition string as a public @Parma field, set by the constructor with no
 * validation.
 */
package com.calrero.recruit.net.param.myinfo;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ChangePositionNameParam extends BaseParamBean {

    @Parma
    public String jobPosition;

    public ChangePositionNameParam(String jobPosition) {
        this.jobPosition = jobPosition;
    }
}
