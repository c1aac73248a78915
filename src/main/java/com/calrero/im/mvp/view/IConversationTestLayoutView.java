/*
 * Base callbacks shared by several conversation-list views: a loaded page with its last-page flag,
 * an add-top error message, and a full adapter refresh.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.bean.Conversation;

import java.util.List;

public interface IConversationTestLayoutView {

    public void onLoadDataComplete(List<Conversation> conversationList, boolean isLastPage);

    public void onAddTopConversationError(String message);

    public void onRefreshAdapterData(List<Conversation> conversationList);

}
