/*
 * Holds applicant, job kind, job and resume ids in public fields with no constructor, so callers
 * fill them directly.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class UnsuitableParam extends BaseParamBean {

    @Parma
    public String applyUserId;

    @Parma
    public String jobKind;

    /**
     * Boxed Long, so it stays null rather than 0 when unset.
     */
    @Parma
    public Long jobId;

    @Parma
    public String resId;
}
