/*
 * Sends the two batch-invitation network requests, a list fetch and a batch send. Each request is
 * registered with subscribe and reports through an IModelRequestCallBack that carries the caller's
 * callback, its type code and the request parameter. The model stores nothing between calls.
 */
package com.calrero.recruit.bean.model;

import com.calrero.recruit.base.framework.ICallBack;
import com.calrero.recruit.base.framework.NetCancelModel;
import com.calrero.recruit.net.param.BatchChatParam;
import com.calrero.recruit.net.param.InviteTalentParam;
import com.calrero.recruit.net.result.InviteTalentResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BatchInvitationModel extends NetCancelModel<Object, BaseResult> {

    /**
     * 获取批量邀请UIC列表
     */
    public void getInviteTalentList(ICallBack callBack, int callBackType, InviteTalentParam param) {
        // The response is parsed as InviteTalentResult and the toast flag is turned off. The param
        // object is handed to the callback wrapper along with the result.
        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.strategy.invite.talent.get-invite-talent-list-4app")
                .param(param)
                .clazz(InviteTalentResult.class)
                .setShowToast(false)
                .doRequest(new IModelRequestCallBack<>(callBack, callBackType, param)));
    }

    /**
     * 批量邀请uic
     */
    public void bathChat(ICallBack callBack, int callBackType,BatchChatParam param) {
        // Unlike the list request, no result class is set here and the toast flag keeps its
        // default.
        subscribe(new ENet<>(getContext())
                .url("/api/com.calrero.strategy.invite.talent.bath-chat")
                .param(param)
                .doRequest(new IModelRequestCallBack<>(callBack, callBackType, param)));
    }


}
