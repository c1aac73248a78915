/*
 * Downloads stored messages for a queue of conversations one at a time and writes each page into
 * the local store through LPChat. Call the two setters first, then startLoad. Each conversation is
 * fetched in pages of 100 until the server reports no next page, and then the next conversation is
 * taken from the front of the queue. A failed request skips to the next conversation. A missing
 * network ends the whole run, and loadComplete is fired then or once the queue is empty.
 */
package com.calrero.imdata.core;

import android.content.Context;

import com.calrero.imdata.inter.IMessageLoadListener;
import com.calrero.imdata.net.param.LoadMessagesParam;
import com.calrero.imdata.net.result.LoadMessageResult;
import com.calrero.imdata.utils.ENet;
import com.calrero.imdata.utils.INet;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.httpclient.error.HttpErrorProxy;

import java.util.List;

public class MessageLoadManager {

    private final Context mContext;

    /**
     * Entries are removed from this same list, not a copy, as each conversation is started.
     */
    private List<EMConversation> mEMConversationUnLoadMessageList;

    private IMessageLoadListener mListener;

    public MessageLoadManager(Context context) {
        this.mContext = context;
    }

    public void setEMConversationUnLoadMessageList(List<EMConversation> list) {
        this.mEMConversationUnLoadMessageList = list;
    }

    public void setLoadListener(IMessageLoadListener listener) {
        this.mListener = listener;
    }

    /**
     * The listener must be set before this call, because a null or empty queue reports completion
     * right away.
     */
    public void startLoad() {
        if (mEMConversationUnLoadMessageList != null && mEMConversationUnLoadMessageList.size() > 0) {
            EMConversation emConversation = mEMConversationUnLoadMessageList.get(0);
            loadMessageByConversation(emConversation, null);
            // Dropping the head means the later calls to loadNextConversationMessage start with
            // the following conversation.
            mEMConversationUnLoadMessageList.remove(0);
        } else {
            mListener.loadComplete();
        }
    }

    /**
     * A null lastMessageId asks for the first page. Later calls pass the msgId of the last message
     * already received.
     */
    private void loadMessageByConversation(final EMConversation conversation, String lastMessageId) {

        new ENet<LoadMessageResult>(mContext)
                .url("/api/com.calrero.im.crecruit.base.init-load-msgs")
                .param(new LoadMessagesParam(conversation.getImId(), conversation.getToImId(), lastMessageId, 100))
                .doRequest(new INet.RequestCallBack<LoadMessageResult>() {
                    @Override
                    public void onSuccess(LoadMessageResult loadMessageResult) {
                        LoadMessageResult.Data data = loadMessageResult.data;
                        if (data != null) {
                            // Each page is stored before the code decides whether to fetch more,
                            // so even an empty page reaches inserMessages.
                            LPChat.getInstance().inserMessages(conversation.getToImId(), data.datas, null);
                            if (data.datas.size() > 0) {
                                // For example, a page of 100 with isHaveNext 1 asks again from the
                                // 100th message's msgId, while isHaveNext 0 moves on to the next
                                // conversation.
                                if (data.isHaveNext > 0) {
                                    // continue paging from the last message of this page
                                    MsgInfo msgInfo = data.datas.get(data.datas.size() - 1);
                                    loadMessageByConversation(conversation,String.valueOf(msgInfo.msgId));
                                }else {
                                    loadNextConversationMessage();
                                }

                            }else {
                                loadNextConversationMessage();
                            }
                        }else {
                            loadNextConversationMessage();
                        }
                    }

                    @Override
                    public void onFail(LoadMessageResult loadMessageResult) {
                        super.onFail(loadMessageResult);
                        // The remaining pages of this conversation are given up, and the queue
                        // carries on.
                        loadNextConversationMessage();
                    }

                    @Override
                    public void noNet(HttpErrorProxy proxy) {
                        // The run stops here, and any conversations not yet started stay in the
                        // list.
                        if (mListener != null){
                            mListener.loadComplete();
                        }
                    }
                });
    }

    /**
     * This is reached only from callbacks of a run begun by startLoad, which already found the
     * list non-null.
     */
    private void loadNextConversationMessage() {
        if (mEMConversationUnLoadMessageList.size() > 0){
            loadMessageByConversation(mEMConversationUnLoadMessageList.get(0), null);
            mEMConversationUnLoadMessageList.remove(0);
        }else {
            mListener.loadComplete();
        }
    }
}
