/*
 * Request parameter holding a single objectId; the no-argument constructor leaves it null so it
 * can be assigned later.
 */
package com.calrero.recruit.net.param;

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
