package com.calrero.im.mvp.presenter;

import com.calrero.im.bean.Conversation;
import com.calrero.im.mvp.view.IConversationTestLayoutView;
import com.calrero.im.utils.IMUtils;

import java.util.List;

/**
 * <p>
 * 对话-沟通中: the two-way chats found by the 全部 tab's check; this tab loads nothing by itself.
 * </p>
 */
public class ConversationCommunicatingPresenter extends ConversationTestLayoutPresenter {

    public ConversationCommunicatingPresenter(IConversationTestLayoutView conversationView) {
        super(conversationView);
    }

    /**
     * Shows the given conversations in place of the earlier ones.
     */
    public void initConversation(List<Conversation> conversations, boolean loadMore) {
        conversationMap.clear();
        addConversation(conversations);
        afterLoadDataComplete(loadMore, IMUtils.transformImIdListForConversation(conversations));
    }

    @Override
    public void initConversation() {
        afterLoadDataComplete(false, null);
    }

    @Override
    public void loadMoreConversation() {
        afterLoadDataComplete(false, null);
    }
}
