/*
 * Holds one popup type code for a window check. The no-argument constructor leaves type null.
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class WindowCheckParam extends BaseParamBean{
    @Parma
    public String type;//弹窗类型

    public WindowCheckParam(String type) {
        this.type = type;
    }

    public WindowCheckParam() {
    }
}
