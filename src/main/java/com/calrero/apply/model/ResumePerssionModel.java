/*
 * Parameter bean on top of BaseParamBean with one string, secretOpenWhoKind, marked with @Parma.
 */
package com.calrero.apply.model;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResumePerssionModel extends BaseParamBean {
    @Parma
    public String secretOpenWhoKind;
}
