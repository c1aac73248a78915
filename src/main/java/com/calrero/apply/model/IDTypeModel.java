/*
 * Requests the list of identity document types from the gateway and reports it through the
 * callback as an IDTypeResult.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.result.IDTypeResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class IDTypeModel extends BaseModel {
    public IDTypeModel(Context context) {
        super(context);
    }

    /**
     * 获取证件列表
     *
     * @param listener
     */
    public void getIDType(NetOperate.SimpleRequestCallBack<IDTypeResult> listener) {
        // No request body is set, and the context comes from BaseModel through getContext().
        new NetOperate<IDTypeResult>(getContext()).
                urlV1(BaseUrlConstants.GATE_WAY_ID_TYPE).
                doRequestV1(listener, IDTypeResult.class);
    }
}
