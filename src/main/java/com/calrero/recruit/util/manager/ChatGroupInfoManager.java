/*
 * Resolves group chat info for an IM conversation, preferring the copy stored as the
 * conversation's info JSON and otherwise fetching it from the server. Lookups go through LPChat's
 * asynchronous getConversation. updateChatGroupInfo requests member info for the opposite id, and
 * updateConversationInfo writes the first returned record into the conversation, saves it under
 * the current user's IM id and then reports it. Non-group conversations report null, and results
 * are delivered through GetChatInfoListener, which may be null.
 */
package com.calrero.recruit.util.manager;

import com.google.gson.Gson;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.bean.im.ChatGroupInfo;
import com.calrero.recruit.net.param.ChatGroupInfoParam;
import com.calrero.recruit.net.result.ChatGroupResult;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群聊Manager
 */
public class ChatGroupInfoManager {


    /**
     * 获群聊信息
     */
    public static void getChatGroupInfo(final String imId, final String oppositeImId, final GetChatInfoListener listener) {

        // Unlike the overload taking a conversation, this one accepts any stored info without
        // checking isValid.
        LPChat.getInstance().getConversation(imId, oppositeImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                if (conversation.getChatType() == ChatType.GROUP) {

                    ChatGroupInfo info = getInfoByConversation(conversation);

                    if (info != null) {
                        if(listener != null){
                            listener.getComplete(info);
                        }
                    }else {
                        // With no stored info, a server fetch starts and the listener is called
                        // only when that request completes.
                        updateChatGroupInfo(imId, oppositeImId, listener);
                    }
                } else {
                    if(listener != null){
                        listener.getComplete(null);
                    }
                }
            }
        });
    }

    /**
     * 获群聊信息，本地信息无效时重新请求
     */
    public static void getChatGroupInfo(EMConversation conversation, GetChatInfoListener listener) {
        // Stored info that fails isValid is refetched just like missing info.
        if (conversation.getChatType() == ChatType.GROUP) {

            ChatGroupInfo info = getInfoByConversation(conversation);

            if (info != null && info.isValid()) {
                if(listener != null){
                    listener.getComplete(info);
                }
            }else {
                updateChatGroupInfo(conversation.getImId(), conversation.getToImId(), listener);
            }
        } else {
            if(listener != null){
                listener.getComplete(null);
            }
        }
    }

    /**
     * 更新群聊
     * @param imId
     * @param oppositeImId
     * @param listener
     */
    public static void updateChatGroupInfo(final String imId, final String oppositeImId, final GetChatInfoListener listener) {
        List<String> oppositeImIdList = new ArrayList<>();
        oppositeImIdList.add(oppositeImId);
        // Only the single opposite id is sent and only the first record of the reply is used; if
        // the reply has no records the listener is not called.
        new ENet<ChatGroupResult>(RecruitApplication.getContext())
                .url("/api/com.calrero.im.group.get-members-info")
                .param(new ChatGroupInfoParam(oppositeImIdList))
                .doRequest(new INet.RequestCallBack<ChatGroupResult>() {
                    @Override
                    public void onSuccess(ChatGroupResult result) {
                        List<ChatGroupInfo> chatGroupInfoList = result.data.groupMemberInfos;
                        if (chatGroupInfoList != null && chatGroupInfoList.size() > 0) {
                            ChatGroupInfo chatGroupInfo = chatGroupInfoList.get(0);
                            updateConversationInfo(imId, oppositeImId, chatGroupInfo, listener);
                        }
                    }
                });
    }

    /**
     * 根据groupInfo更新会话中的群聊信息
     * @param imId
     * @param oppositeImId
     * @param data
     */
    private static void updateConversationInfo(final String imId, final String oppositeImId, final ChatGroupInfo data, final GetChatInfoListener listener) {
        // The conversation is fetched again here because the network callback does not carry it.
        LPChat.getInstance().getConversation(imId, oppositeImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                try {
                    conversation.setConversationInfo(new Gson().toJson(data));
                    List<EMConversation> updateList = new ArrayList<>();
                    updateList.add(conversation);
                    // The update is saved under the logged-in user's IM id from IMInfoManager, not
                    // the imId parameter.
                    LPChat.getInstance().updateConversations(IMInfoManager.getInstance().getImId(), updateList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The listener receives the fetched data even when storing it threw a
                // JSONException.
                if(listener != null){
                    listener.getComplete(data);
                }
            }
        });
    }

    /**
     * Sets the serialized info on the conversation object only; unlike updateConversationInfo, it
     * does not call updateConversations.
     */
    public static void setConversationInfo(EMConversation conversation, ChatGroupInfo info) {
        try {
            conversation.setConversationInfo(new Gson().toJson(info));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据Conversation获取群聊信息
     *
     * @param conversation
     */
    public static ChatGroupInfo getInfoByConversation(EMConversation conversation) {

        ChatGroupInfo groupInfo = null;
        // Returns null for non-group conversations and for conversations with no stored info.
        if (conversation.getChatType() == ChatType.GROUP) {
            JSONObject info = conversation.getConversationInfo();
            if (info != null) {
                groupInfo = new Gson().fromJson(info.toString(), ChatGroupInfo.class);
            }
        }

        return groupInfo;
    }

    public interface GetChatInfoListener{

        void getComplete(ChatGroupInfo chatGroupInfo);

    }

}
