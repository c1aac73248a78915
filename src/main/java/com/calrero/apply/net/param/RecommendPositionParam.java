/*
 * Plain holder of a head id, a location string and an isCampus flag, with no check of its own.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RecommendPositionParam extends BaseParamBean {
    @Parma
    public String __headId;
    @Parma
    public String __location;
    @Parma
    public boolean isCampus;
}
