/*
 * Makes three network calls, each on a fresh NetOperate built from the model's context. Each call
 * sets a gateway URL constant and pairs the callback with the class its reply is read into. No
 * state is kept between calls, so they can run in any order.
 */
package com.calrero.im.net.model;

import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.mvp.model.BaseModel;
import com.calrero.im.net.param.SaveHuanxingChatSetting;
import com.calrero.im.net.result.GetChatSetting;
import com.calrero.im.net.result.GetDefaultSayHiTextResult;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class AutoSayHiModel extends BaseModel {

    public void getChatSetting(NetOperate.SimpleRequestCallBack<GetChatSetting> callBack) {
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_GET_CHAT_SETTING).callBack(callBack, GetChatSetting.class).doRequestV1();
    }

    public void getAutoSayMsg(NetOperate.SimpleRequestCallBack callBack) {
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_GET_DEFAULT_SAY_HI_TEXT).callBack(callBack, GetDefaultSayHiTextResult.class).doRequestV1();
    }

    public void saveChatSetting(SaveHuanxingChatSetting data, NetOperate.SimpleRequestCallBack callBack) {
        // Only this call attaches a parameter object, and its callback is paired with the plain
        // BaseResult class rather than a data-carrying result.
        new NetOperate<>(getContext()).urlV1(BaseUrlConstants.GATE_WAY_SAVE_CHAT_SETTING).param(data).callBack(callBack, BaseResult.class).doRequestV1();
    }
}
