/*
 * Request parameter wrapping one AppSearchByJobForm in its form field, which is assigned directly.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class ResSearchByJobParam extends BaseParamBean {
    @Parma
    public AppSearchByJobForm form;
}
