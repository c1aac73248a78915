/*
 * Thin static wrappers that forward message deletion and updates to the LPChat singleton.
 */
package com.calrero.emchat.wrapper.util;

import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMMessage;

public class MessageOperateUtil {

    /**
     * 删除某条消息
     *
     * @param emMessage EMMessage
     */
    public static void deleteMessage(EMMessage emMessage) {
        // A null message is ignored; otherwise deletion is keyed by the message's ImId, ToImId and
        // MsgId.
        if (emMessage == null)
            return;
        LPChat.getInstance().deleteMessage(emMessage.getImId(), emMessage.getToImId(), emMessage.getMsgId());
    }

    /**
     * 更新消息
     *
     * @param emMessage EMMessage
     */
    public static void updateMessage(EMMessage emMessage) {
        LPChat.getInstance().updateMessage(emMessage);
    }
}
