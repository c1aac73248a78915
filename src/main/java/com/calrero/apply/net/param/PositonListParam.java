/*
 * Holds one title string, with no constructor or check of its own.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class PositonListParam extends BaseParamBean {
    @Parma
    public String title;
}
