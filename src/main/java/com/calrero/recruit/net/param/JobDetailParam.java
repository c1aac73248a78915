/*
 * Carries a job ID, job kind and scene string, all three set by the only constructor.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class JobDetailParam extends BaseParamBean {
    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String scene;//	区分extPublish（外部发布职位）和其他场景 之前是校招（campus），新增 其他场景scene

    /**
     * None of the three values is checked; a null jobKind or scene is stored as null.
     */
    public JobDetailParam(long jobId, String jobKind, String scene) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.scene = scene;
    }
}
