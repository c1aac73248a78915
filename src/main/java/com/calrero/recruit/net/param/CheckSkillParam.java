/*
 * Carries one skillTag string, left null until the caller assigns it directly.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CheckSkillParam extends BaseParamBean {
    @Parma
    public String skillTag;
}
