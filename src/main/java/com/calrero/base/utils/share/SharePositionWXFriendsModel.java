/*
 * Sends the mini-app QR code request: NetOperate carries the job parameters to the QR endpoint,
 * parses the reply as MiniAppQrCode and reports the result to the given callback.
 */
package com.calrero.base.utils.share;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class SharePositionWXFriendsModel extends BaseModel {

    public void getSharePositionWXFriendsQrCode(MiniAppQrCodeParam param, NetOperate.SimpleRequestCallBack<MiniAppQrCode> callBack) {
        new NetOperate<MiniAppQrCode>(getContext())
                .param(param)
                .urlV1(BaseUrlConstants.GATE_WAY_GET_MINI_APP_QR_CODE)
                .callBack(callBack, MiniAppQrCode.class)
                .doRequestV1();
    }
}
