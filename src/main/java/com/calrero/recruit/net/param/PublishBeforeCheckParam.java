/*
 * Request parameter naming a job and a scene; only jobId, jobKind and scene carry Parma.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PublishBeforeCheckParam extends BaseParamBean {
    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public String scene;
    /**
     * Unlike the three fields above, jobType has no Parma annotation.
     */
    public String jobType;
}
