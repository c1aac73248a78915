/*
 * Pages through the chat history of one conversation, first from local storage and then from the
 * server. dispatchLoad picks the source from the mNoLocal and mNoServer flags. Each query starts
 * at lastMessageId and moves that cursor to the last message of a non-empty page. A source is
 * marked exhausted once it returns a page shorter than mPageSize. Pages reach the caller through
 * Callback.data, and resetLoadStatus restarts paging from the newest message.
 */
package com.calrero.recruit.bean.data;

import com.calrero.imdata.core.IMInfoManager;
import com.calrero.recruit.util.APPConfig;
import com.calrero.recruit.util.IMLog;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.message.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageDataCenter {
    /**
     * Messages requested per page; a returned page shorter than this marks the current source as
     * exhausted.
     */
    private int mPageSize = 20;
    /**
     * Set once local history returns a short, empty or null page; dispatchLoad then switches to
     * the server.
     */
    private boolean mNoLocal;
    /**
     * Set once the server returns a short, empty or null page; dispatchLoad then answers with an
     * empty list.
     */
    private boolean mNoServer;
    /**
     * Id of the message the next query starts from, with 0 meaning the newest messages. It is
     * updated to the last message of each non-empty page, from either source.
     */
    private long lastMessageId;
    /**
     * Holds the page being delivered. The listeners fill it and clear it right after calling the
     * callback.
     */
    private List<EMMessage> mTempMessages = new ArrayList<>();

    private String mToImId;

    /**
     * imId is the peer conversation id passed to both history queries.
     */
    public ChatMessageDataCenter(String imId) {
        mToImId = imId;
    }

    /**
     * Takes effect on the next query and also changes the short-page threshold that sets the
     * exhausted flags.
     */
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    /**
     * Call before reloading from the newest message: it zeroes the cursor and clears both flags,
     * so dispatchLoad starts with local storage again.
     */
    public final void resetLoadStatus() {
        lastMessageId = 0;
        mNoLocal = false;
        mNoServer = false;
    }

    /**
     * Tries local storage, then the server, then gives nothing. Example: if a local query returns
     * 12 of 20, mNoLocal becomes true, and the next call goes to the server with the cursor still
     * on the last local message.
     */
    public final void dispatchLoad(Callback callback) {
        if (mNoLocal) {
            if (mNoServer) {
                IMLog.E("from", ChatMessageDataCenter.class.getName()
                        , "no_local", mNoLocal
                        , "no_server", mNoServer
                        , "comment", "empty list");
                // Both sources are exhausted; the caller still gets a callback, with an immutable
                // empty list.
                callback.data(Collections.emptyList());
            } else {
                IMLog.E("from", ChatMessageDataCenter.class.getName()
                        , "no_local", mNoLocal
                        , "no_server", mNoServer
                        , "comment", "loadChatMessageFromServer"
                );
                loadChatMessageFromServer(callback);
            }
        } else {
            IMLog.E("from", ChatMessageDataCenter.class.getName()
                    , "no_local", mNoLocal
                    , "no_server", mNoServer
                    , "comment", "loadChatMessageFromLocal"
            );
            loadChatMessageFromLocal(callback);
        }
    }

    /**
     * 加载本地数据
     */
    private void loadChatMessageFromLocal(Callback callback) {
        // 首次查询本地记录，用当前会话获取本地消息。
        // lastMessageId 是 当前页消息中最后一条数据，如果返回了当前页的数据量小于 pageSize，则更新标志 nolocal
        // 后续继续查询从本地逐步查询消息。
        IMLog.E("from", ChatMessageDataCenter.class.getName()
                , "imId", IMInfoManager.getInstance().getImId()
                , "toImId", mToImId
                , "lastMessageId", lastMessageId
                , "holdMsgTimeLine", APPConfig.getData().holdMsgTimeLine
                , "comment", "loadChatMessageFromLocal");

        LPChat.getInstance().loadLocalHistoryMessages(
                IMInfoManager.getInstance().getImId(),   //当前登录用户id
                mToImId,       //对话id
                lastMessageId,               //开始消息id (0 表示获取最新到最旧数据)
                mPageSize,    //每次获取的消息数
                APPConfig.getData().holdMsgTimeLine,
                new LPEMLoadMessageListener() {
                    @Override
                    public void onSuccess(List<EMMessage> messageList) {
                        // Only a non-empty page moves the cursor, so an empty result leaves
                        // lastMessageId where the server query will resume.
                        if (messageList != null && !messageList.isEmpty()) {
                            EMMessage tLastChatMessage = messageList.get(messageList.size() - 1);
                            lastMessageId = tLastChatMessage.getMsgId();

                            mTempMessages.addAll(messageList);
                        }
                        // Example with pageSize 20: a page of 20 keeps mNoLocal false, while a
                        // page of 19, an empty page or null sets it.
                        if (messageList == null || messageList.isEmpty()
                                || messageList.size() < mPageSize) {
                            mNoLocal = true;
                        }
                        IMLog.E("from", ChatMessageDataCenter.class.getName()
                                , "toImId", mToImId
                                , "success", true
                                , "lastMessageId", lastMessageId
                                , "no_local", mNoLocal
                                , "no_server", mNoServer);

                        // Local success hands over messageList itself, which may be null, not the
                        // buffer; the buffer is cleared afterwards.
                        callback.data(messageList);
                        mTempMessages.clear();

                    }

                    @Override
                    public void onFail(LPEMException exception) {
                        IMLog.E("from", ChatMessageDataCenter.class.getName()
                                , "toImId", mToImId
                                , "exception", null == exception ?
                                        "LPEMException" : exception.getMsg());

                        // Failure leaves the flag and the cursor unchanged, so the next
                        // dispatchLoad retries local storage.
                        callback.data(mTempMessages);
                        mTempMessages.clear();
                    }

                });
    }

    /**
     * 一次加载一页（mPageSize 项）的服务端请求和分发逻辑
     */
    public final void grap20ItemsFromServer(Callback callback) {
        // Skips dispatchLoad's flags, so the server is queried even after mNoServer is set, with
        // mPageSize items from the current cursor.
        loadChatMessageFromServer(callback);
    }

    //在线获取历史消息
    private void loadChatMessageFromServer(Callback callback) {
        IMLog.E("from", ChatMessageDataCenter.class.getName()
                , "imId", IMInfoManager.getInstance().getImId()
                , "toImId", mToImId
                , "lastMessageId", lastMessageId
                , "comment", "loadChatMessageFromServer");

        // Shares the cursor with local paging, so the server query continues after the last
        // message already delivered.
        LPChat.getInstance().loadServerHistoryMessages(
                IMInfoManager.getInstance().getImId(),                    //当前登录用户id
                mToImId,                      //对话id
                lastMessageId,                               //开始消息id (0 表示获取最新到最旧数据)
                mPageSize,                                    //每次获取的消息数
                new LPEMLoadMessageListener() {
                    @Override
                    public void onSuccess(List<EMMessage> messageList) {
                        if (messageList != null && !messageList.isEmpty()) {
                            EMMessage tLastChatMessage = messageList.get(messageList.size() - 1);
                            lastMessageId = tLastChatMessage.getMsgId();

                            // The caller receives this buffer, and it is cleared as soon as data()
                            // returns; copy it inside data() if it must be kept.
                            mTempMessages.addAll(messageList);
                        }
                        if (messageList == null || messageList.isEmpty()
                                || messageList.size() < mPageSize) {
                            mNoServer = true;
                        }

                        IMLog.E("from", ChatMessageDataCenter.class.getName()
                                , "toImId", mToImId
                                , "success", true
                                , "lastMessageId", lastMessageId
                                , "no_local", mNoLocal
                                , "no_server", mNoServer);

                        callback.data(mTempMessages);
                        mTempMessages.clear();
                    }

                    @Override
                    public void onFail(LPEMException exception) {
                        IMLog.E("from", ChatMessageDataCenter.class.getName()
                                , "toImId", mToImId
                                , "exception", null == exception ?
                                        "LPEMException" : exception.getMsg());
                        // Failure leaves mNoServer false, so the next dispatchLoad retries the
                        // server.
                        callback.data(mTempMessages);
                        mTempMessages.clear();
                    }
                });
    }

    /**
     * Concrete class with an empty data(); callers subclass it and override data() to receive each
     * page.
     */
    public static class Callback {
        public void data(List<EMMessage> messages) {
        }
    }
}
