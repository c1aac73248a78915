/*
 * Holds the same descr and resId pair as a BaseParamBean, filled by its only constructor, with no
 * validity check declared here.
 */
package com.calrero.resume.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveSelfEvaluationParam extends BaseParamBean {
    @Parma
    public String descr;
    @Parma
    public String resId;

    public SaveSelfEvaluationParam(String descr, String resId) {
        this.descr = descr;
        this.resId = resId;
    }
}
