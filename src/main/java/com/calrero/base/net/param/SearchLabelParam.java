/*
 * Job title code, job description and scene code for a label search. The three-argument
 * constructor sets all three, the empty constructor leaves them null, and there is no validation
 * step.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SearchLabelParam extends BaseParamBean {

    @Parma
    public String jobtitleCode;
    @Parma
    public String jobDes;
    @Parma
    public String sceneCode;

    public SearchLabelParam(String jobtitleCode, String jobDes, String sceneCode) {
        this.jobtitleCode = jobtitleCode;
        this.jobDes = jobDes;
        this.sceneCode = sceneCode;
    }

    public SearchLabelParam() {
    }

}
