/*
 * Carries one integer code; with no constructor it stays 0 unless the caller assigns it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CDParam extends BaseParamBean {
    @Parma
    public int code;
}
