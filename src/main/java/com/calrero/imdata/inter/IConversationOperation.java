/*
 * Takes batches of EMConversation to add, update or delete, an update by group id, and a new total
 * unread count.
 */
package com.calrero.imdata.inter;

import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

public interface IConversationOperation {

    void onAllUnReadCountChange(int allUnReadCount);

    void addConversation(List<EMConversation> add);

    void updateConversation(List<EMConversation> update);

    void deleteConversation(List<EMConversation> remove);

    void updateConversationByGroupId(String groupId);
}
