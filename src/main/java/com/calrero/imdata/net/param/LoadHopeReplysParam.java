/*
 * Request fields holding only the list of opposite imIds to query, marked with @Parma.
 */
package com.calrero.imdata.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

import java.util.List;

public class LoadHopeReplysParam extends BaseParamBean {
    @Parma
    public List<String> oppositeImIdList;

    public LoadHopeReplysParam(List<String> oppositeImIdList) {
        this.oppositeImIdList = oppositeImIdList;
    }
}
