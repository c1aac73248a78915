/*
 * Carries one commonWord string, assigned directly by the caller since no constructor sets it.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CAParam extends BaseParamBean {
    @Parma
    public String commonWord;
}
