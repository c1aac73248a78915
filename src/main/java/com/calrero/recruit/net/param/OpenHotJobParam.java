/*
 * Request parameter naming one job by jobId and jobKind plus a scene string; the constructor sets
 * all three.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OpenHotJobParam extends BaseParamBean {
    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String scene;

    public OpenHotJobParam(long jobId, String jobKind, String scene) {
        this.jobId = jobId;
        this.jobKind = jobKind;
        this.scene = scene;
    }
}
