/*
 * Reports a click on a rotating operation banner by posting an OperationReceiptParam.
 */
package com.calrero.base.mvp.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.net.param.OperationReceiptParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class OperationModel extends BaseModel {

    //点击轮转图
    public void clickOperationView(OperationReceiptParam param, RequestCallbackAdapter<BaseResult> callback) {
        // Posts to GATE_WAY_WINDOW_CALL, the same endpoint as ApplyBaseModel.toWindowCheck, but
        // passes the caller's callback so the BaseResult comes back.
        new NetOperate(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_WINDOW_CALL)
                .param(param)
                .doRequestV1(callback, BaseResult.class);
    }

}
