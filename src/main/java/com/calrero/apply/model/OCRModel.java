/*
 * Sends an OCR request to the common gateway endpoint and delivers the parsed OCRResult to the
 * callback.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.param.OCRParam;
import com.calrero.apply.net.result.OCRResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class OCRModel extends BaseModel {

    public OCRModel(Context context) {
        super(context);
    }

    /**
     * Each call builds a new NetOperate, so calls share no state. The 6000 timeout applies to this
     * request only.
     */
    public void distinguish(OCRParam param, NetOperate.SimpleRequestCallBack<OCRResult> callBack) {
        new NetOperate<OCRResult>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_COMMON_OCR)
                .reqTimeout(6000)
                .doRequestV1(callBack, OCRResult.class);
    }

}
