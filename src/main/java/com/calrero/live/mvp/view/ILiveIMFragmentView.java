/*
 * Callbacks an IM fragment implements for chat traffic: messages sent or failed, users entering
 * the group, incoming messages, live lifecycle events carrying room info with the triggering
 * message, and message adapter refreshes.
 */
package com.calrero.live.mvp.view;

import com.calrero.live.bean.LiveMsgBean;

import java.util.List;

import calrero.live.room.LPLiveMessage;
import calrero.live.room.bean.LPLiveInfo;

public interface ILiveIMFragmentView {

    void onSendMessage(String simpleContent);

    void onSendFail(String errorMessage);

    void onUserEnterChatGroup(String userName);

    void onReceiveNormalMsg(LPLiveMessage message);

    void onBizType105(LPLiveMessage message, int level, String warning);

    void onCancelLive(LPLiveInfo detail, LPLiveMessage message);

    void onEndLive(LPLiveInfo detail, LPLiveMessage message);

    void onCMD(LPLiveMessage message);

    void onStartPushFlow(LPLiveInfo detail, LPLiveMessage message);

    void onStartLive(LPLiveInfo detail, LPLiveMessage message);

    /**
     * Three refresh variants: one with a flag for whether the data set needs checking, one with no
     * argument, and one with a supplied message list.
     */
    void onRefreshMsgAdapterAlone(boolean needCheckDataSet);

    void onRefreshMsgAdapter();

    void onRefreshMsgAdapter(List<LiveMsgBean> msgList);
}
