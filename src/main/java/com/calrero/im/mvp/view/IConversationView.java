/*
 * Conversation-list callbacks that keep the initial load separate from later pages; only
 * onLoadMoreComplete carries a last-page flag that ends paging.
 */
package com.calrero.im.mvp.view;

import com.calrero.im.bean.Conversation;

import java.util.List;

public interface IConversationView {

    public void onInitComplete(List<Conversation> conversationList);

    public void onLoadMoreComplete(List<Conversation> conversationList, boolean isLastPage);

    public void onAddTopConversationError(String message);

    public void onRefreshAdapterData(List<Conversation> conversationList);
}
