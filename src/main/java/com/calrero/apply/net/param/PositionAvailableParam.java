/*
 * Plain holder of a job id, job kind, an addNewJob flag and a count; it declares no constructor or
 * check of its own.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PositionAvailableParam extends BaseParamBean {

    @Parma
    public long jobId;
    @Parma
    public String jobKind;
    @Parma
    public boolean addNewJob;
    @Parma
    public int num;

}
