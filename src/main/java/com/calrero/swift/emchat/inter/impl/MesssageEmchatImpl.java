/*
 * Guards message operations for a user and forwards them to the shared Dispatcher. Each method
 * first drops a null message or blank ids, then requires chatConfig to return connection info.
 * Where a message is passed, that info is looked up with the message's own imId. When the user is
 * not logged in, failure code 8 goes to the method's listener: the message's send listener for
 * sendMessage, the passed callback for the load, revoke and download methods. updateMessage,
 * markListened and deleteMessage take no listener and return silently.
 */
package com.calrero.swift.emchat.inter.impl;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.inter.IMessageEmchat;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.message.Dispatcher;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;

/**
 * 消息操作实现
 */
public class MesssageEmchatImpl implements IMessageEmchat {
    private ChatConfig chatConfig;
    private Dispatcher dispatcher;

    public MesssageEmchatImpl(Dispatcher dispatcher, ChatConfig chatConfig) {
        this.dispatcher = dispatcher;
        this.chatConfig = chatConfig;
    }

    /**
     * The not-logged-in failure is an LPEMException(8) with no message text. It goes to
     * msg.getSendListener(), because this method takes no separate callback, and is skipped when
     * that listener is null.
     */
    @Override
    public void sendMessage(EMMessage msg) {
        if (msg == null) {
            return;
        }
        if (chatConfig.getConnectionInfo(msg.getImId()) != null) {
            dispatcher.onSend(msg);
        } else {
            LPEMMessageSendListener callback = msg.getSendListener();
            if (callback != null) {
                callback.onError(msg, new LPEMException(8));
            }
        }
    }

    /**
     * The update is ignored without any report when the message's imId has no connection info.
     */
    @Override
    public void updateMessage(EMMessage msg) {
        if (msg == null) {
            return;
        }
        if (chatConfig.getConnectionInfo(msg.getImId()) != null) {
            dispatcher.updateMessage(msg);
        }
    }

    /**
     * Loads by begin, size and end as given; only the ids and the login state are checked.
     * Failures go to onFail.
     */
    @Override
    public void loadLocalHistoryMessages(String imId, String toImId, long begin, int size, long end, LPEMLoadMessageListener callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId toImId 不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadMessageFromLocal(imId, toImId, begin, size, end, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户未登录"));
            }
        }
    }

    /**
     * count and isGroup are passed through unchanged; a blank id fails with 80002 and a missing
     * login with 8, both via onFail.
     */
    @Override
    public void loadServerHistoryMessages(String imId, String toImId, long begin, int count, boolean isGroup, LPEMLoadMessageListener callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId toImId 不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadMessageOnServer(imId, toImId, begin, count, isGroup, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户未登录"));

            }
        }
    }

    @Override
    public void markListened(String imId, String msgId, long time) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(msgId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        dispatcher.markMessageListened(imId, msgId, time);
    }

    /**
     * There is no callback, so blank imId or cid and a missing connection all return silently;
     * msgId itself is not checked.
     */
    @Override
    public void deleteMessage(String imId, String cid, long msgId) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(cid)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        dispatcher.deleteMsg(imId, cid, msgId);
    }

    /**
     * A blank imId or cid returns without calling the callback; only the not-logged-in case
     * reports onFailed.
     */
    @Override
    public void revokeMessage(String imId, String cid, long msgId, LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(cid)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.revokeMessage(imId, cid, msgId, callback);
        } else {
            if (callback != null) {
                callback.onFailed(new LPEMException(8, "用户未登录"));
            }
        }
    }

    /**
     * Differs from downloadMessageThumb only in passing false as the flag to
     * dispatcher.downLoadFile. A null message returns without calling the callback.
     */
    @Override
    public void downloadMessageFile(EMMessage msg, LPEMMessageListener callback) {
        if (msg == null) {
            return;
        }
        if (chatConfig.getConnectionInfo(msg.getImId()) != null) {
            dispatcher.downLoadFile(msg, false, callback);
        } else {
            if (callback != null) {
                callback.onError(msg, new LPEMException(8, "用户未登录"));
            }
        }
    }

    @Override
    public void downloadMessageThumb(EMMessage msg, LPEMMessageListener callback) {
        if (msg == null) {
            return;
        }
        if (chatConfig.getConnectionInfo(msg.getImId()) != null) {
            dispatcher.downLoadFile(msg, true, callback);
        } else {
            if (callback != null) {
                callback.onError(msg, new LPEMException(8, "用户未登录"));
            }
        }
    }
}
