/*
 * Receives conversation-list events for paging, loading, hope-reply results and data changes. Its
 * last four methods have the same signatures as those in IDataCenterUpdateListener.
 */
package com.calrero.imdata.inter;

import java.util.List;
import java.util.Map;

public interface IConversationChangeListener {

    void loadHopeReplyComplete(Map<String, Boolean> map);

    /**
     * Passes both an index and the entry, so the receiver can use either one.
     */
    void deleteItem(int position, IBaseConversationInfo conversationInfo);

    void loadMoreComplete();

    void loadMoreEnd();

    void loadMoreError();

    void Loading();

    void LoadingComplete();

    void getConversationExt(List<IBaseConversationInfo> data);

    void unReadConversationChange(List<IBaseConversationInfo> data);

    void overrideAllData(List<IBaseConversationInfo> data);
}
