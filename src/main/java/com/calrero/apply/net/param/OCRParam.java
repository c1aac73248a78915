/*
 * Holds one objectId string, given through the constructor or left null by the no-argument
 * constructor.
 */
package com.calrero.apply.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OCRParam extends BaseParamBean {
    @Parma
    public String objectId;

    public OCRParam(String objectId) {
        this.objectId = objectId;
    }

    public OCRParam() {
    }
}
