package com.calrero.im.mvp.presenter;

import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.Conversation;
import com.calrero.im.manager.ConversationManager;
import com.calrero.im.mvp.view.IConversationTestLayoutView;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 对话-未读: the loaded conversations that have unread messages.
 * </p>
 */
public class ConversationUnreadPresenter extends ConversationTestLayoutPresenter {

    public ConversationUnreadPresenter(IConversationTestLayoutView conversationView) {
        super(conversationView);
    }

    @Override
    public void initConversation() {
        ConversationManager.getInstance().initConversationFragmentList(new ConversationManager.OnLoadConversationListener() {
            @Override
            public void onLoadResult(List<EMConversation> resultList) {
                final List<Conversation> unread = new ArrayList<>();
                if (!ListUtils.isEmpty(resultList)) {
                    for (Conversation conversation : IMUtils.formatData(resultList)) {
                        if (conversation != null && conversation.getUnreadCount() > 0) {
                            unread.add(conversation);
                        }
                    }
                }
                conversationMap.clear();
                addConversation(unread);
                IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                    @Override
                    public void onSwitchToMainThread() {
                        afterLoadDataComplete(false, IMUtils.transformImIdListForConversation(unread));
                    }
                });
            }
        });
    }

    @Override
    public void loadMoreConversation() {
        afterLoadDataComplete(false, null);
    }

    /**
     * Loads the unread conversations again, so read ones leave and newly unread ones come in.
     */
    public void refresh() {
        initConversation();
    }
}
