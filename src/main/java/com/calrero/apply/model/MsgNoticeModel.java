/*
 * Sends push-notification setting changes, handing the raw BaseResult outcome to the caller's
 * RequestCallbackAdapter without handling it here. One method posts a MsgNoticeSaveParam1 to the
 * push-setting update endpoint. The other posts a MsgNoticeSaveAllCloseParam to the all-close
 * endpoint. Each builds a fresh NetOperate from the context supplied by BaseModel's getContext.
 */
package com.calrero.apply.model;

import com.calrero.apply.net.param.MsgNoticeSaveAllCloseParam;
import com.calrero.apply.net.param.MsgNoticeSaveParam1;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class MsgNoticeModel extends com.calrero.base.mvp.model.BaseModel {

    public void saveMsgNoticeStatus(MsgNoticeSaveParam1 param, RequestCallbackAdapter<BaseResult> requestCallbackAdapter) {
        NetOperate<BaseResult> operate = new NetOperate<>(getContext());
        operate.urlV1(BaseUrlConstants.GATE_WAY_UPDATE_PUSH_SETTING)
                .param(param).doRequestV1(requestCallbackAdapter, BaseResult.class);
    }

    public void saveMsgStatusAllClose(MsgNoticeSaveAllCloseParam msgNoticeSaveAllCloseParam, RequestCallbackAdapter<BaseResult> requestCallbackAdapter) {
        NetOperate<BaseResult> operate = new NetOperate<>(getContext());
        operate.urlV1(BaseUrlConstants.GATE_WAY_UPDATE_PUSH_ALL_CLOSE)
                .param(msgNoticeSaveAllCloseParam)
                .doRequestV1(requestCallbackAdapter, BaseResult.class);
    }
}
