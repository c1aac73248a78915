/*
 * Bundles an integer code with a commonWord string; both public fields are left for the caller to
 * assign.
 */
package com.calrero.recruit.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class CADParam extends BaseParamBean {
    @Parma
    public int code;
    @Parma
    public String commonWord;
}
