/*
 * Holds the job order as one string @Parma field, set by the constructor and stored as given.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class SaveSortParam extends BaseParamBean {

    @Parma
    public String jobOrder;

    public SaveSortParam(String jobOrder) {
        this.jobOrder = jobOrder;
    }
}
