/*
 * Declares message-level IM operations: loading local or server history, sending, updating,
 * deleting and revoking messages, downloading thumbnails and files, and marking messages listened.
 * A message is addressed either by an EMMessage or by account id, peer id and long chatId.
 */
package com.calrero.swift.emchat.inter;

import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

/**
 * 消息操作相关的IM SDK接口
 */
public interface IMessageEmchat {

    /**
     * Local history takes an endTime bound, while the server version takes a fromSelf flag; both
     * report through LPEMLoadMessageListener.
     */
    void loadLocalHistoryMessages(String imId, String otherId, long chatId, int num, long endTime,
                                  LPEMLoadMessageListener lpMessageListener);

    void loadServerHistoryMessages(String imId, String otherId, long chatId, int num, boolean fromSelf,
                                   LPEMLoadMessageListener lpMessageListener);

    void sendMessage(EMMessage message);

    void deleteMessage(String iId, String otherId, long chatId);

    void updateMessage(EMMessage message);

    void revokeMessage(String iId, String otherId, long chatId, LPEMCommonCallback callback);

    void downloadMessageThumb(EMMessage message, LPEMMessageListener listener);

    void downloadMessageFile(EMMessage message, LPEMMessageListener listener);

    void markListened(String iId, String otherId, long chatId);
}
