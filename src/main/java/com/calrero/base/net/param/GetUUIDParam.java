/*
 * Carries one additional id. As a plain BaseParamBean, it has no validation step.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class GetUUIDParam extends BaseParamBean {

    @Parma
    public String additionalId;

}
