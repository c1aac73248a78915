/*
 * Callbacks a chat screen implements for pendant clicks, keyboard showing and its height in pixels
 * or units given, incoming messages, and send success or failure.
 */
package com.calrero.live.mvp.view;

import calrero.live.room.LPLiveMessage;

public interface ILiveChatActivityView {

    void onClickPendant();

    void onShowKeyBoard();

    void onSoftKeyBoardPop(int softKeyBoardHeight);

    void onReceiveNormalMsg(LPLiveMessage message);

    void onSendMessage(String messageContent);

    void onSendFail(String errorMessage);
}
