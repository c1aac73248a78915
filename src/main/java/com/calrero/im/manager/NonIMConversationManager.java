/*
 * Builds the locally defined entries that sit in the conversation list beside real IM chats, and
 * refreshes their preview data from a HintBean. Each getter returns a new Conversation with imId
 * "custom", a fixed toImId key, a name, an icon and a special type number. Each also reads its pin
 * time from UnreadMsgManager by that special type. Because every call builds a fresh object,
 * updateNonIMConversation only changes the displayed list if it is given the instance the list
 * actually holds.
 */
package com.calrero.im.manager;

import android.text.TextUtils;

import com.calrero.base.manager.BaseManager;
import com.calrero.base.manager.UnreadMsgManager;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.utils.TimeUtils;
import com.calrero.im.R;
import com.calrero.im.bean.Conversation;
import com.calrero.im.utils.IMUtils;

public class NonIMConversationManager extends BaseManager {

    private static NonIMConversationManager instance = new NonIMConversationManager();

    private NonIMConversationManager(){}

    public static NonIMConversationManager getInstance(){
        return instance;
    }

    /*
    get 谁看过我信息
     */
    public Conversation getWhoSeeMeConversation() {
        // toImId identifies this entry among the custom ones, and special type 9 is the key under
        // which UnreadMsgManager looks up its pin time. Each getter here uses a distinct special
        // type, so their pin times stay separate.
        Conversation conversation = new Conversation();
        conversation.setToImId("who_see_me");
        conversation.setImId("custom");
        conversation.setName("谁看过我");
        // Unread counts are hidden for this entry. The two secretary entries never call
        // setShowCount and keep the Conversation default.
        conversation.setShowCount(false);
        conversation.setSpecialType(9);
        conversation.setLocalImg(R.drawable.icon_who_see_me);
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
        return conversation;
    }

    /*
    get 邀约申请信息
     */
    public Conversation getInviteApplyConversation() {
        Conversation conversation = new Conversation();
        conversation.setToImId("invite_apply");
        conversation.setImId("custom");
        // Unlike the other entries, the title comes from IMUtils configuration rather than a fixed
        // string, so it can differ between calls.
        conversation.setName(IMUtils.getInviteApplyConfigMainTitle());
        conversation.setShowCount(false);
        conversation.setSpecialType(10);
        conversation.setLocalImg(R.drawable.im_invite_apply);
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
        return conversation;
    }

    /*
    get 新职位通知
     */
    public Conversation getNewPositionConversation() {
        Conversation conversation = new Conversation();
        conversation.setToImId("new_publish_position");
        conversation.setImId("custom");
        conversation.setName("新职位");
        conversation.setShowCount(false);
        conversation.setSpecialType(11);
        conversation.setLocalImg(R.drawable.new_publish_position_apply);
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
        return conversation;
    }

    /*
    获取 今日速配
     */
    public Conversation getTodayMatchConversation() {
        Conversation conversation = new Conversation();
        conversation.setToImId("todayMatch");
        conversation.setImId("custom");
        conversation.setName("今日速配");
        conversation.setShowCount(false);
        conversation.setSpecialType(14);
        conversation.setLocalImg(R.drawable.im_icon_today_match);
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
        return conversation;
    }

    /*
    get 求职小秘书信息
     */
    public Conversation getApplySecretaryConversation() {
        // showCount is not set here, so this entry keeps whatever default the Conversation class
        // gives it.
        Conversation conversation = new Conversation();
        conversation.setToImId("want_job");
        conversation.setImId("custom");
        conversation.setName("求职小秘书");
        conversation.setSpecialType(5);
        conversation.setLocalImg(R.drawable.message_job_secretary);
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
        return conversation;
    }

    /*
     get 猎聘小秘书信息
     */
    public Conversation getLPSecretaryConversation() {
        Conversation conversation = new Conversation();
        conversation.setToImId("secretary");
        conversation.setImId("custom");
        conversation.setName("猎聘小秘书");
        conversation.setSpecialType(3);
        conversation.setLocalImg(R.drawable.message_tongdao_icon);
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
        return conversation;
    }

    /*
    获取面试邀约消息
     */
    public Conversation getInterviewInviteConversation() {
        Conversation conversation = new Conversation();
        conversation.setToImId("interviewApply");
        conversation.setImId("custom");
        conversation.setName("面试邀约");
        conversation.setShowCount(false);
        conversation.setSpecialType(13);
        conversation.setLocalImg(R.drawable.im_icon_interview_apply);
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
        return conversation;
    }

    /**更新会话列表中的非IM会话的数据*/
    public void updateNonIMConversation(Conversation conversation, HintBean bean){
        // Both arguments are required; if either is null the conversation is left unchanged.
        if(null == conversation || bean == null){
            return;
        }
        conversation.setMute(bean.isMute());
        // A null or empty last message becomes an empty string, so the preview text is never null.
        conversation.setMsgContent(TextUtils.isEmpty(bean.getLastMsg()) ? "" : bean.getLastMsg());
        conversation.setUnreadCount(bean.getUnReadCnt());
        // The formatted string is for display, and latestTime keeps the raw value next to it.
        conversation.setTime(TimeUtils.formatConversationListTime(bean.getLastMsgTime()));
        conversation.setLatestTime(bean.getLastMsgTime());
        // The pin time is read again on every update, so a pin change made after the entry was
        // built is picked up here.
        conversation.setTopTime(UnreadMsgManager.getInstance().getTopTime(conversation.getSpecialType()));
    }

}
