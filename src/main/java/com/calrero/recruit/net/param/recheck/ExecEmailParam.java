/*
 * Parameter bean pairing a capCode with a company email; both fields are annotated with @Parma.
 */
package com.calrero.recruit.net.param.recheck;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ExecEmailParam extends BaseParamBean {

    @Parma
    public String capCode;

    @Parma
    public String compEmail;
}
