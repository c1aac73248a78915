/*
 * Operation receipt type. The private constructor means instances come only from getJobTileParam,
 * which fixes type to "noviceGuide".
 */
package com.calrero.base.net.param;

import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.bean.param.Parma;

public class OperationReceiptParam extends BaseParamBean {

    //noviceGuide - 新手引导
    @Parma
    public String type;

    private OperationReceiptParam(String type) {
        this.type = type;
    }

    public static OperationReceiptParam getJobTileParam() {
        return new OperationReceiptParam("noviceGuide");
    }
}
