package com.calrero.swift.emchat.listener;

import com.calrero.swift.emchat.message.EMConversation;

import java.util.List;

/**
 * Each callback carries the whole batch of conversations affected for the given third-party user,
 * not one at a time.
 */
public interface LPEMConversationListener {

    /**
     * 会话添加
     *
     * @param thirdUid 三方用户id
     */
    void onConversationAdd(String thirdUid, List<EMConversation> conversations);


    /**
     * 会话删除
     *
     * @param thirdUid 三方用户id
     */
    void onConversationDelete(String thirdUid, List<EMConversation> conversations);

    /**
     * 会话更新
     *
     * @param thirdUid 三方用户id
     */
    void onConversationChange(String thirdUid, List<EMConversation> conversations);

}
