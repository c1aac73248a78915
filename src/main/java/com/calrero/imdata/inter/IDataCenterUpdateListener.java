/*
 * Receives list results from a data center: extension data, a full replacement, unread changes and
 * the deletion of one indexed entry.
 */
package com.calrero.imdata.inter;

import java.util.List;

public interface IDataCenterUpdateListener {

    void getConversationExt(List<IBaseConversationInfo> data);

    void overrideAllData(List<IBaseConversationInfo> data);

    void unReadConversationChange(List<IBaseConversationInfo> data);

    void deleteItem(int position, IBaseConversationInfo conversationInfo);

}
