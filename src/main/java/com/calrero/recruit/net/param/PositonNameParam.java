/*
 * Request parameter with a single public title field, which is assigned directly because no
 * constructor takes it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PositonNameParam extends BaseParamBean {
    @Parma
    public String title;
}
