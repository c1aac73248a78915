/*
 * Group-chat form of ChatPresenter that keeps the view's group info current.
 * getConversationInfoFromCache reads ChatGroupInfoManager for a conversation when the parent
 * delivers one or when a change touches this group. loadChatInfo refreshes from
 * updateChatGroupInfo and also runs on every member add or delete event.
 */
package com.calrero.recruit.presenter;

import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.util.manager.ChatGroupInfoManager;
import com.calrero.recruit.view.IChatGroupView;
import com.calrero.swift.emchat.listener.LPEMGroupListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

public class ChatGroupPresenter extends ChatPresenter implements LPEMGroupListener {

    private final IChatGroupView mView;

    public ChatGroupPresenter(IChatGroupView view, String oppositeImId) {
        super(view, oppositeImId);
        this.mView = view;
    }

    @Override
    protected ChatType getChatType() {
        return ChatType.GROUP;
    }

    public void loadChatInfo() {
        // mImId and mOppositeImId come from ChatPresenter; for a group chat the opposite id is the
        // group id.
        ChatGroupInfoManager.updateChatGroupInfo(mImId, mOppositeImId, new ChatGroupInfoManager.GetChatInfoListener() {
            @Override
            public void getComplete(ChatGroupInfo response) {
                mView.updateChatInfo(response);
            }
        });
    }

    @Override
    public void onConversationChange(String imId, List<EMConversation> emConversationList) {
        super.onConversationChange(imId, emConversationList);
        //当前会话变化
        if (emConversationList != null && emConversationList.size() > 0) {
            for (EMConversation conversation : emConversationList) {
                if (mOppositeImId != null && mOppositeImId.equals(conversation.getToImId())) {
                    getConversationInfoFromCache(conversation);
                    break;
                }
            }
        }
    }

    @Override
    public void onConversation(EMConversation emConversation) {
        super.onConversation(emConversation);
        getConversationInfoFromCache(emConversation);
    }

    private void getConversationInfoFromCache(EMConversation conversation) {
        // A null conversation is skipped, so the view gets no update for it.
        if (conversation != null) {
            ChatGroupInfoManager.getChatGroupInfo(conversation, new ChatGroupInfoManager.GetChatInfoListener() {
                @Override
                public void getComplete(ChatGroupInfo response) {
                    mView.updateChatInfo(response);
                }
            });
        }
    }

    @Override
    public void onMembersAdd(String s, String s1, List<String> list) {
        // Any member change reloads the whole group info, and the event arguments are ignored.
        loadChatInfo();
    }

    @Override
    public void onMembersDelete(String s, String s1, List<String> list) {
        loadChatInfo();
    }
}
