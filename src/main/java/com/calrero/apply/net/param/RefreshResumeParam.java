/*
 * Holds a single resId string, set directly on the public field.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class RefreshResumeParam extends BaseParamBean {
    @Parma
    public String resId;
}
