/*
 * Holds the conversation list for one imId. It turns EMConversation batches into
 * IBaseConversationInfo through the IFormatFactory it is given, and passes each change to an
 * IDataCenterUpdateListener. Updates can target a whole batch, one opposite imId or one group id.
 */
package com.calrero.imdata.inter;

import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

public interface IIMDataCenter {

    void setFormatFactory(IFormatFactory factory);

    void setImId(String imId);

    void setUpdateListener(IDataCenterUpdateListener listener);

    List<IBaseConversationInfo> getAllConversation();

    List<IBaseConversationInfo> getAllCustomConversation();

    /**
     * postDataOrder and postDataDisorder take the same kind of input, and only their names tell
     * them apart.
     */
    void postDataOrder(List<EMConversation> conversations);

    void updateConversations(List<EMConversation> conversations);

    void deleteConversations(List<EMConversation> conversations);

    void updateConversationByOppositeImId(String oppositeImId);

    void updateConversationByGroupId(String groupId);

    /**
     * 会话列表自定义数据源发生改变时调用
     */
    void updateCustomConversation(List<IBaseConversationInfo> list);

    void postDataDisorder(List<EMConversation> conversations);

}
