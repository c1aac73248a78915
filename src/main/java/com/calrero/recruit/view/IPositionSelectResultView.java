/*
 * Receives EMConversation lists, or a failure or no-network state.
 */
package com.calrero.recruit.view;

import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

public interface IPositionSelectResultView {

    void loadConversationComplete(List<EMConversation> list);

    void loadFail();

    void noNet();


}
