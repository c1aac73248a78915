/*
 * Single callback that is given thirdUid, a cid string and a long time value.
 */
package com.calrero.swift.emchat.listener;

public interface LPOnMessageDeleteListener {

    /**
     * 删除所有消息
     *
     * @param thirdUid 三方用户id
     */
    void onDeleteAllMessage(String thirdUid, String cid, long time);
}
