/*
 * Requests the say-hi message list from a path appended to API_END_POINT_GATEWAY, parses the
 * response as AskChatResult and delivers it to the caller's callback. AskChatResult is the type
 * AskChatDataCache.afterRequestSuccess accepts.
 */
package com.calrero.apply.widget.business;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.bean.AskChatResult;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

public class DetailBottomModel {


    /**
     * 获取 牛信开场白
     */
    public void doRequestAskList(RequestCallbackAdapter<AskChatResult> callback) {
        NetOperate<AskChatResult> operationP = new NetOperate<>(ApplyApplication.getAppContext());
        String API_SERVER = BaseUrlConstants.API_END_POINT_GATEWAY + "/api/com.calrero.im.td.commonlanguage.get-say-hi-message-for-ask";
        operationP.urlV1(API_SERVER).doRequestV1(callback,AskChatResult.class);
    }
}
