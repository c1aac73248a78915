/*
 * Sends a single request before a chat starts: beforeChat passes the caller's parameters and
 * callback to one ENet request built from the Context stored at construction.
 */
package com.calrero.recruit.bean.model.user;

import android.content.Context;

import com.calrero.recruit.net.param.BeforeChatParam;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.httpclient.bean.result.BaseResult;

public class BeforeChatModel {

    private Context mContext;
    public BeforeChatModel(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Of the requests in these models, only this one calls setCheckStatus(false); the callback
     * receives whatever doRequest delivers.
     */
    public void beforeChat(BeforeChatParam param, INet.RequestCallBack<BaseResult> requestCallBack) {
        new ENet<>(mContext)
                .url("/api/com.calrero.im.crecruit.chat.before-chat")
                .param(param)
                .setCheckStatus(false)
                .doRequest(requestCallBack);
    }
}
