/*
 * Extends the shared conversation-list callbacks with one that delivers the list after a
 * communication check.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.bean.Conversation;

import java.util.List;

public interface IConversationAllView extends IConversationTestLayoutView {

    public void onCheckCommunicationComplete(List<Conversation> conversationList);

}
