/*
 * Request parameter for a job given by jobId and jobKind plus an int checkScene. The fields are
 * private, so the constructor is the only way to set them.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PauseEditJobParam extends BaseParamBean {
    @Parma
    private long jobId;
    @Parma
    private String jobKind;
    @Parma
    private int checkScene;


    public PauseEditJobParam(long jobId, String jobKind, int checkScene) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.checkScene = checkScene;
    }
}
