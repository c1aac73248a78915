/*
 * Request parameter wrapping one AppSearchCondInputForm in the searchCondFrom field, which is
 * assigned directly.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResSearchByMainParam extends BaseParamBean {
    @Parma
    public AppSearchCondInputForm searchCondFrom;
}
