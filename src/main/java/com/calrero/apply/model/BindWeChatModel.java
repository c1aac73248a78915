/*
 * Wraps three gateway calls for WeChat binding: read the bind status, fetch a bind QR code and
 * unbind. Each call builds a fresh NetOperate on the model's context, sets the endpoint and passes
 * the caller's callback and result class to doRequestV1. Results reach the caller only through
 * that callback.
 */
package com.calrero.apply.model;

import com.calrero.base.mvp.model.BaseModel;
import android.content.Context;

import com.calrero.apply.net.result.BindQRCodeResult;
import com.calrero.apply.net.result.BindStatusResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.swift.httpclient.bean.param.BaseParamBean;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

/**
 * @desc 微信绑定model
 */
public class BindWeChatModel extends BaseModel {

    public BindWeChatModel(Context context) {
        super(context);
    }

    /**
     * 是否是已绑定状态
     */
    public void getBindStatus(NetOperate.SimpleRequestCallBack<BindStatusResult> callBack) {
        new NetOperate<BindStatusResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_GET_BIND_STATUS)
                .doRequestV1(callBack, BindStatusResult.class);
    }

    /**
     * 获取绑定二维码
     */
    public void getBindQRCode(NetOperate.SimpleRequestCallBack<BindQRCodeResult> callBack) {
        new NetOperate<BindQRCodeResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_GET_BIND_QRCODE)
                .doRequestV1(callBack, BindQRCodeResult.class);
    }

    /**
     * 解绑绑定二维码
     */
    public void unRegisterQRCode(NetOperate.SimpleRequestCallBack callBack) {
        // The callback is raw-typed, but the response is still parsed as BindQRCodeResult.
        new NetOperate<BindQRCodeResult>(getContext())
                .urlV1(BaseUrlConstants.GATE_WAY_USER_UNBIND)
                .doRequestV1(callBack, BindQRCodeResult.class);
    }

}
