/*
 * Resume detail page bound to a chat conversation; each time it resumes, it marks that
 * conversation's messages read if any are unread. The setter returns this for chaining.
 */
package com.calrero.recruit.fragment;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMConversation;

/**
 * 待处理联系人的简历页（按会话翻看）：看到这一页时，该会话的消息记为已读
 */
public class ResumeUnReadFragment extends ResumeDetailLpFragment {

    private EMConversation mConversation;

    public ResumeUnReadFragment setConversationBean(EMConversation conversation) {
        mConversation = conversation;
        return this;
    }

    public EMConversation getConversationBean() {
        return mConversation;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the call when no conversation is set or nothing is unread; the own IM id and the
        // peer's id select the conversation.
        if (mConversation != null && mConversation.getUnreadCount() > 0) {
            LPChat.getInstance().markAllMessageFromConversationAsRead(IMInfoManager.getInstance().getImId(), mConversation.getToImId());
        }
    }
}
