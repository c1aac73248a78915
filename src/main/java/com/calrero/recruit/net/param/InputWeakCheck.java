/*
 * Carries one job description text in a Parma-annotated field, passed to the constructor and
 * stored unchanged.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class InputWeakCheck extends BaseParamBean {
    @Parma
    public String jobDesc;

    public InputWeakCheck(String jobDesc) {
        this.jobDesc = jobDesc;
    }
}
