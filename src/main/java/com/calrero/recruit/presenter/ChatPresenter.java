/*
 * Drives a single chat screen with one opposite IM id: it loads history, merges incoming, offline
 * and sent messages into a cache keyed by message id, and pushes the rebuilt card list to an
 * IChatView. History comes in pages, first from local storage and then from the server when a
 * local page is short. Each time the list is rebuilt, time cards are inserted at gaps of more than
 * five minutes, and the per-card "one more" flags are recomputed. The rest of the file sends,
 * resends, revokes, deletes and reports messages, runs server checks before audio or video calls,
 * and closes the screen when its conversation is deleted elsewhere.
 */
package com.calrero.recruit.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.sellanor.request.entity.EmoticonImageEntity;
import com.calrero.imdata.core.IMInfoManager;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.permission.PermissionListener;
import com.calrero.recruit.R;
import com.calrero.recruit.RecruitApplication;
import com.calrero.recruit.activity.BaseActivityV2;
import com.calrero.recruit.activity.ChatGroupActivity;
import com.calrero.recruit.activity.ChatVideoActivity;
import com.calrero.recruit.activity.ChatVideoBeforeCheckActivity;
import com.calrero.recruit.activity.SelectToChatJobOthersActivity;
import com.calrero.recruit.adapter.ChatBaseAdapter;
import com.calrero.recruit.bean.imdata.IMBaseData;
import com.calrero.recruit.bean.imdata.IMCard;
import com.calrero.recruit.bean.imdata.IMMessageTimeData;
import com.calrero.recruit.bean.model.CiteModel;
import com.calrero.recruit.dialog.BaseOneButtonDialog;
import com.calrero.recruit.dialog.SelectVideoMethodDialog;
import com.calrero.recruit.inter.im.MessageSendAdapter;
import com.calrero.recruit.net.param.BeforeChatParam;
import com.calrero.recruit.net.param.ClickSensitiveCardParam;
import com.calrero.recruit.net.param.RecruitIMToolBarParam;
import com.calrero.recruit.net.param.ToVideoCheckParam;
import com.calrero.recruit.net.param.UploadSecuritySdkParam;
import com.calrero.recruit.net.result.CLResult;
import com.calrero.recruit.net.result.GetOrderResult;
import com.calrero.recruit.net.result.IMBindResult;
import com.calrero.recruit.net.result.RecruitIMToolBarResult;
import com.calrero.recruit.util.APPConfig;
import com.calrero.recruit.util.ChatGroupItemComparator;
import com.calrero.recruit.util.IMChatDataFactory;
import com.calrero.recruit.util.IntentUtil;
import com.calrero.recruit.util.Logger;
import com.calrero.recruit.util.MessageSender;
import com.calrero.recruit.util.RPermission;
import com.calrero.recruit.util.ThirdSDKManager;
import com.calrero.recruit.util.TimeUtils;
import com.calrero.recruit.util.UploadLogManager;
import com.calrero.recruit.util.Utils;
import com.calrero.recruit.util.imwapper.ui.LPIMUIVoicePlayCenter;
import com.calrero.recruit.util.manager.ConversationManager;
import com.calrero.recruit.util.manager.RIMCommonWordsManager;
import com.calrero.recruit.util.net.ENet;
import com.calrero.recruit.util.net.INet;
import com.calrero.recruit.view.IChatView;
import com.calrero.recruit.widget.ChatKeyboard;
import com.calrero.recruit.widget.Loading;
import com.calrero.recruit.widget.cardview.CommonPhraseView;
import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.EMMessageException;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageSendListener;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.param.TextMsgParam;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;
import com.calrero.widget.toast.LPToast;
import com.ellaria.uicomponent.widget.dialog.LPCommonDialogListener;
import com.ellaria.uicomponent.widget.dialog.LPTenoCommonDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base presenter for a chat page; subclasses supply the chat type. It acts as the message sender's
 * prepare listener and as a listener for conversation, payload cover, revoke and receive events.
 */
public abstract class ChatPresenter extends ChatKeyboard.EmotionCallback implements MessageSender.PrepareSendListener, LPEMConversationCallback, LPEMConversationListener, LPEMCoverPayloadListener, LPEMRevokeMessageListener, LPReceiveEMMessageListener {
    /**
     * Built in the constructor with this presenter as listener, so prepareSend runs for each
     * outgoing message before it is sent.
     */
    protected final MessageSender mSender;

    protected final String mImId;
    protected final String mOppositeImId;
    /**
     * 最后插入的时间戳卡片的时间，间隔超过5分钟才插入新的时间戳
     */
    protected long mLastMessageTime;

    /**
     * 按消息id缓存的卡片
     */
    protected final HashMap<Long, IMCard> mDataCache;

    /**
     * Number of messages asked for per history page, and also the threshold below which a page
     * counts as the last one.
     */
    private final int PAGE_SIZE = 20;

    protected final IChatView mView;

    protected final IMChatDataFactory mDataFactory;

    /**
     * Card view types that may take part in the "one more" display; getOneMoreExt tests membership
     * in this set.
     */
    protected final HashSet<Integer> mShowOneMoreExtSet = new HashSet<Integer>() {{
        add(101);
        add(102);
        add(201);
        add(202);
        add(301);
        add(302);
        add(801);
        add(802);
        add(30001);
    }};

    /**
     * Kept so that a second prompt is not opened while one is still showing in addCommonWords.
     */
    protected BaseOneButtonDialog mPrompDialog;

    /**
     * Filled lazily from ConversationManager.grapExtInfo on first use, then reused by both
     * reporting and showPositionList.
     */
    protected String mManagerUserId;

    /**
     * getChatType() is called while this constructor runs, so a subclass implementation runs
     * before that subclass's own fields are initialized and must not depend on them.
     */
    public ChatPresenter(IChatView view, String toImId) {
        mImId = IMInfoManager.getInstance().getImId();
        mView = view;
        mOppositeImId = toImId;
        mDataCache = new HashMap<>();
        mDataFactory = new IMChatDataFactory(view.getContext());
        mSender = new MessageSender()
                .setImId(mImId)
                .setOppositeImId(mOppositeImId)
                .setChatType(getChatType())
                .setListener(this);
    }

    /**
     * Passed to the sender, error messages and time cards so that they all carry the same chat
     * type.
     */
    protected abstract ChatType getChatType();

    /**
     * Loads one page of local history that is older than the oldest real message id in the view.
     * If the local page has fewer than 20 messages or is null, it goes on to the server. For
     * example, 12 local messages are merged, then a server request is made for the rest.
     */
    public void loadMoreData(final boolean isLoadMore) {
        LPChat.getInstance().loadLocalHistoryMessages(mImId, mOppositeImId, getLastMessageId(), PAGE_SIZE, APPConfig.getData().holdMsgTimeLine, new LPEMLoadMessageListener() {

            @Override
            public void onSuccess(List<EMMessage> messages) {
                if (messages != null) {
                    addMessages(messages, isLoadMore);
                    // On the first load, rather than paging back, the view jumps to the newest
                    // message.
                    if (!isLoadMore) {
                        mView.scrollToBottom();
                    }
                }

                // getLastMessageId is asked again inside loadMoreDataFromServer, so the server
                // page is anchored after the local page has been merged.
                if (messages == null || messages.size() < PAGE_SIZE) {
                    loadMoreDataFromServer();
                }
            }

            @Override
            public void onFail(LPEMException e) {
                mView.loadMoreFail();
            }
        });
    }

    /**
     * Server pages are always merged as load-more, so time card gaps are measured from zero. A
     * page shorter than 20 tells the view that no more history exists.
     */
    private void loadMoreDataFromServer() {
        LPChat.getInstance().loadServerHistoryMessages(mImId, mOppositeImId, getLastMessageId(), PAGE_SIZE, new LPEMLoadMessageListener() {

            @Override
            public void onSuccess(List<EMMessage> messages) {
                if (messages != null && messages.size() > 0) {
                    addMessages(messages, true);
                }
                if (messages == null || messages.size() < PAGE_SIZE) {
                    mView.loadMoreEnd();
                }
            }

            @Override
            public void onFail(LPEMException e) {
                mView.loadMoreFail();
            }
        });
    }

    /**
     * Walks from the end of the adapter data and returns the first positive message id. It returns
     * 0 when the data is null, empty, or holds no card with a positive id.
     */
    private long getLastMessageId() {
        List<IMCard> data = mView.getAdapterData();
        if (data == null || data.size() == 0) {
            return 0;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getMessageId() > 0) {
                return data.get(i).getMessageId();
            }
        }
        return 0;
    }

    @Override
    public void onMessageReceive(String toImId, EMMessage message) {
        // Filters on the message's own toImId rather than the toImId argument, so messages for
        // other conversations are ignored.
        if (mOppositeImId != null && mOppositeImId.equals(message.getToImId())) {
            addMessage(message);
            mView.scrollToBottom();
        }
    }

    @Override
    public void onCMDMessageReceive(String toImId, EMMessage message) {

    }

    @Override
    public void onReceiveOfflineMessage(String conversationToImId, List<EMMessage> messages) {
        // Keeps only this conversation's messages and merges them as a non-load-more batch. When
        // the list is non-null it rebuilds and scrolls even if none matched.
        if (mOppositeImId != null) {
            List<EMMessage> myData = new ArrayList<>();
            if (messages != null) {
                for (EMMessage message : messages) {
                    if (mOppositeImId.equals(message.getToImId())) {
                        myData.add(message);
                    }
                }
                addMessages(myData, false);
                mView.scrollToBottom();
            }
        }

    }

    @Override
    public void onEmotion(EmoticonImageEntity entity) {
        mSender.sendEmotion(entity, new DefaultMessageSendListener());
    }

    /**
     * Turns a send failure into a locally created error message carrying the exception text, shown
     * at the bottom of the list.
     */
    private void sendError(final LPEMException exception) {
        mSender.sendErrorMsg(exception.getMsg(), getChatType(), new MessageSendAdapter() {
            @Override
            public void onPrepareSend(EMMessage message) {
                addMessage(message);
                mView.scrollToBottom();
            }
        });
    }

    /**
     * 将消息并入缓存，重新排序并插入时间戳后替换列表数据
     */
    public void addMessages(List<EMMessage> messages, boolean isLoadMore) {
        // Cards that the factory cannot format are skipped. Cache entries with an existing id are
        // overwritten, so the same message is never listed twice.
        for (EMMessage message : messages) {
            IMCard memCard = mDataFactory.format(message);
            if (memCard == null) {
                continue;
            }
            mDataCache.put(memCard.getMessageId(), memCard);
        }
        // Rebuilds the whole list from every cached card, not just the new batch, before sorting
        // with ChatGroupItemComparator.
        List<IMCard> list = new ArrayList<>(mDataCache.values());
        Collections.sort(list, new ChatGroupItemComparator());
        List<IMCard> myList = new ArrayList<>();
        // 判断是否插入时间
        long gapDiet = isLoadMore ? 0 : mLastMessageTime;
        // Walks from the end, adding a time card just before each card whose time exceeds the
        // running stamp by more than 300000 ms. For example, with stamp 0 and visited times
        // 1000000, 1100000, 1500000, stamps are placed for 1000000 and 1500000 only.
        for (int i = list.size() - 1; i >= 0; i--) {
            IMCard card = list.get(i);
            if (card.getMessageTime() - gapDiet > 300000) {
                gapDiet = card.getMessageTime();
                // The last stamp placed is stored for addMessage to measure newly arriving
                // messages against.
                mLastMessageTime = gapDiet;
                myList.add(createTimeCard(gapDiet));
            }
            myList.add(card);
        }

        // Reversing restores the walk order, so each time card sits directly after the card it
        // stamps.
        Collections.reverse(myList);

        setOneMoreLoadAllMessage(myList);

        mView.replaceData(myList);
    }

    /**
     * Sets each card's "one more" flag by comparing it with the card at the next index. The final
     * card gets true only when its view type is not in the set. Any other card gets true only when
     * it and the next card have the same sender and both types are in the set. For example, with
     * [A(X,101), B(X,102), C(Y,101)], C is false, B is false because the sender differs, and A is
     * true.
     */
    private void setOneMoreLoadAllMessage(List<IMCard> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            IMCard card = list.get(i);
            boolean cardExt = getOneMoreExt(card);
            if (i == list.size() - 1) {
                if (cardExt) {
                    card.showOneMore(false);
                } else {
                    card.showOneMore(true);
                }

                continue;
            }
            IMCard preCard = list.get(i + 1);
            if (card.getSenderImId().equals(preCard.getSenderImId()) && getOneMoreExt(preCard) && cardExt) {
                card.showOneMore(true);
            } else {
                card.showOneMore(false);
            }
        }
    }

    /**
     * Uses the same rule as setOneMoreLoadAllMessage, but the card after the last element of data
     * is LastMessage. data must be non-null, and each card's sender id is used as the receiver of
     * equals, so it must not be null.
     */
    public void setOneMoreFromReceiveMessage(IMCard LastMessage, List<IMCard> data) {
        IMCard card = LastMessage;
        for (int i = data.size() - 1; i >= 0; i--) {
            IMCard preCard = data.get(i);
            boolean cardExt = getOneMoreExt(preCard);
            if (preCard.getSenderImId().equals(card.getSenderImId()) && getOneMoreExt(card) && cardExt) {
                preCard.showOneMore(true);
            } else {
                preCard.showOneMore(false);
            }
            card = preCard;
        }
    }

    private boolean getOneMoreExt(IMCard card) {
        int imViewType = card.getIMViewType();
        return mShowOneMoreExtSet.contains(imViewType);
    }

    /**
     * Appends one formatted message. If the id is already cached, the message card is left out but
     * the cache entry is replaced, and a time card can still be added. A time card follows when
     * the message is more than 300000 ms after the last stamp.
     */
    public void addMessage(EMMessage message) {
        IMCard card = mDataFactory.format(message);
        if (card == null) {
            return;
        }
        List<IMCard> list = new ArrayList<>();
        if (!mDataCache.containsKey(card.getMessageId())) {
            list.add(card);
        }
        if (card.getMessageTime() - mLastMessageTime > 300000) {
            // 插入时间戳
            long messageTime = card.getMessageTime();
            mLastMessageTime = messageTime;
            list.add(createTimeCard(messageTime));
        }
        mDataCache.put(card.getMessageId(), card);
        mView.addList(list);
    }

    /**
     * Builds a local-only text message whose payload ext holds the time, then wraps it as a time
     * card with formatted display text. It returns null if building the message or the JSON fails.
     */
    private IMCard createTimeCard(long messageTime) {
        try {
            TextMsgParam param = new TextMsgParam();
            param.setText("本地时间戳");
            param.setImId(mImId);
            param.setToImId(mOppositeImId);
            param.setChatType(getChatType());
            EMMessage message = EMMessage.createTextMessage(param);
            JSONObject json = new JSONObject();
            json.put("time", messageTime);
            message.setPayLoadExt(json);
            IMMessageTimeData timeCard = new IMMessageTimeData(message);
            timeCard.setShowTimeStr(TimeUtils.newFormatTime(messageTime, true));
            return timeCard;
        } catch (EMMessageException | JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onMessageRevoke(EMMessage message) {
        Log.d("ChatDebug", "消息撤回" + message.getMsgId());
        updateMessage(message);
    }

    /**
     * Replaces only the first adapter row whose id matches, reformatting it from the new message
     * and keeping the row's current "one more" flag.
     */
    public void updateMessage(EMMessage message) {
        List<IMCard> data = mView.getAdapterData();
        for (int i = 0; i < data.size(); i++) {
            IMCard card = data.get(i);
            if (card.getMessageId() == message.getMsgId()) {
                IMCard imCard = mDataFactory.format(message);
                imCard.showOneMore(card.isShowOneMore());
                Log.d("ChatDebug", "查找到匹配的撤回消息了");
                mView.updateItem(i, imCard);
                return;
            }
        }
    }

    public String getOppositeImId() {
        return mOppositeImId;
    }

    /**
     * Only the result code RIM2016 leads to the risk dialog; every other result is ignored here.
     */
    public void beforeCheck() {
        new ENet<BaseResult>(mView.getContext()).url("/api/com.calrero.im.crecruit.chat.before-chat").param(new BeforeChatParam(mOppositeImId)).setCheckStatus(false).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if ("RIM2016".equals(result.code)) {
                    showRiskDialog(result.msg);
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user's only exit is the right button. That button
     * removes the conversation both locally and on the server and then closes the page.
     */
    private void showRiskDialog(String msg) {
        new LPTenoCommonDialog.Builder()
                .setContent(msg)
                .setRightBtnText("知道了")
                .setCancelable(false)
                .setOutCancelable(false)
                .setListener(new LPCommonDialogListener() {
                    @Override
                    public void onRightBtnClick(LPTenoCommonDialog dialog) {
                        dialog.dismiss();
                        LPChat.getInstance().deleteConversationFromLocal(IMInfoManager.getInstance().getImId(), mOppositeImId, true);
                        LPChat.getInstance().deleteConversationFromServer(IMInfoManager.getInstance().getImId(), mOppositeImId, null);
                        mView.finish();
                    }

                    @Override
                    public void onLeftBtnClick(LPTenoCommonDialog dialog) {
                    }
                })
                .show(mView.getActivity());
    }

    public void loadMoreFunction() {
        RecruitIMToolBarParam param = new RecruitIMToolBarParam();
        param.oppositeImId = mOppositeImId;
        new ENet<RecruitIMToolBarResult>(mView.getContext()).url("/api/com.calrero.im.crecruit.askfor.bottom-buttons").param(param).doRequest(new INet.RequestCallBack<RecruitIMToolBarResult>() {
            @Override
            public void onSuccess(RecruitIMToolBarResult result) {
                loadMoreFunctionSuccess(result);
            }
        });
    }

    /**
     * Protected so that subclasses can handle the toolbar result differently; by default the
     * bottom buttons go straight to the view.
     */
    protected void loadMoreFunctionSuccess(RecruitIMToolBarResult result) {
        mView.addMoreFunction(result.data.bottomBtnList);
    }

    public void sendImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Log.d("ChatDebug","发送图片:"+imageUrl);
            mSender.sendImage(imageUrl, new DefaultMessageSendListener());
        }
    }

    /**
     * Sends only when the path is non-empty and the file exists on disk; otherwise nothing is sent
     * and no error is shown.
     */
    public void sendVoice(String filePath, int dur) {
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            mSender.sendVoice(filePath, dur, new DefaultMessageSendListener());
        }
    }

    /**
     * 创建引用消息的字段，内容超过200字时截断
     */
    private JSONObject createCite(CiteModel.Quote citeModel) {
        // Content longer than 200 characters becomes its first 199 characters plus an ellipsis.
        // For example, 250 characters become 200. A null quote gives null, which prepareSend uses
        // to skip quoting.
        if (citeModel != null) {
            String msgContent = citeModel.msgContent;
            if (msgContent != null && msgContent.length() > 200) {
                msgContent = msgContent.substring(0, 199) + "…";
            }
            JSONObject json = new JSONObject();
            try {
                json.put("msgId", citeModel.msgId);
                json.put("msgType", citeModel.msgType);
                json.put("msgContent", msgContent);
                json.put("imId", citeModel.imId);
                json.put("name", citeModel.name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
        return null;
    }

    public void sendText(String content) {
        if (!TextUtils.isEmpty(content)) {
            mSender.sendText(content, new DefaultMessageSendListener());
        }
    }

    /**
     * Resends the same message object with a new listener. Each stage therefore redraws the
     * existing row through updateMessage instead of appending a new one.
     */
    public void resendMessage(IMBaseData data) {
        EMMessage message = data.getOriginalMessageData();
        message.setSendListener(new MessageSendAdapter() {
            @Override
            public void onPrepareSend(EMMessage message) {
                updateMessage(message);
            }

            @Override
            public void onSuccess(EMMessage message) {
                updateMessage(message);
            }

            @Override
            public void onError(EMMessage message, LPEMException error) {
                updateMessage(message);
            }
        });
        LPChat.getInstance().sendMessage(message);
    }

    /**
     * Both callbacks only remove the loading overlay; the revoked row is redrawn through
     * onMessageRevoke.
     */
    public void revokeMessage(EMMessage originalMessageData) {
        Loading.getInstance().loading(mView.getContext(), "撤回中...");
        LPChat.getInstance().revokeMessage(originalMessageData.getImId(), originalMessageData.getToImId(), originalMessageData.getMsgId(), new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                Loading.getInstance().remove();
            }

            @Override
            public void onFailed(LPEMException error) {
                Loading.getInstance().remove();
                LPToast.normal("撤回失败");
            }
        });
    }

    /**
     * Looks up the opposite user's id once and caches it, then opens the report page. If the
     * lookup returns nothing, it logs and nothing is opened.
     */
    public void getUserIdBeforeReportMessage(final Activity activity, final String resumeKind, final EMMessage originalMessageData) {
        if (TextUtils.isEmpty(mManagerUserId)) {
            List<String> list = new ArrayList<>();
            list.add(mOppositeImId);
            ConversationManager.grapExtInfo(list, new ConversationManager.ExtInfoCallback() {
                @Override
                public void onExtInfoBack(List<IMBindResult.ImcharBindForm> formList) {
                    if (ListUtils.isEmpty(formList)) {
                        Logger.log("getInfo 拉取用户数据失败");
                        return;
                    }
                    IMBindResult.ImcharBindForm form = formList.get(0);
                    mManagerUserId = form.userId;
                    reportMessage(activity, resumeKind, originalMessageData);
                }
            });
        } else {
            reportMessage(activity, resumeKind, originalMessageData);
        }
    }

    private void reportMessage(Activity activity, String resumeKind, EMMessage originalMessageData) {
        IntentUtil.startReportWebPage(activity, "2", mManagerUserId, null);
    }

    /**
     * The row is removed from the adapter before the message is deleted from local storage.
     */
    public void deleteMessage(IMBaseData data, ChatBaseAdapter<IMCard> adapter) {
        adapter.removeMessage(data);
        LPChat.getInstance().deleteMessage(mImId, mOppositeImId, data.getMessageId());
    }

    public void addCommonWords(BaseActivityV2 activity, final CommonPhraseView commonPhraseView, String text) {
        Loading.getInstance().loading(activity, "");
        final String finalText = text;
        // Every path ends by removing the loading overlay. On success the phrase is added to the
        // view with the returned code. On a failure with a non-zero code a prompt appears, unless
        // the message is empty or a prompt is already showing. A failure with code 0 shows
        // nothing.
        RIMCommonWordsManager.manager().add(text, new RIMCommonWordsManager.OnAddListener() {
            @Override
            public void onResult(boolean isOk, String msg, int code) {
                if (isOk) {
                    LPToast.normal("添加成功");
                    CLResult.CLRData data = new CLResult.CLRData();
                    data.code = code;
                    data.commonWord = finalText;
                    commonPhraseView.addData(data);
                } else if (code != 0) {
                    if (TextUtils.isEmpty(msg)) {
                        Loading.getInstance().remove();
                        return;
                    }
                    if (mPrompDialog != null && mPrompDialog.isShowing()) {
                        Loading.getInstance().remove();
                        return;
                    }
                    mPrompDialog = new BaseOneButtonDialog(activity)
                            .setConnect(msg)
                            .setButton("确定")
                            .setAction(new BaseOneButtonDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            });
                    mPrompDialog.show();
                }
                Loading.getInstance().remove();
            }
        });
    }

    /**
     * Deletes the conversation's messages locally and on the server, then empties the adapter's
     * own list and refreshes it.
     */
    public void clearChatHistory(ChatBaseAdapter<IMCard> adapter) {
        LPChat.getInstance().deleteAllLocalMsgFromConversation(IMInfoManager.getInstance().getImId(), mOppositeImId);
        LPChat.getInstance().deleteAllServerMsgFromConversation(IMInfoManager.getInstance().getImId(), mOppositeImId, null);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConversation(EMConversation conversation) {

    }

    @Override
    public void onConversationAdd(String imId, List<EMConversation> conversations) {

    }

    @Override
    public void onConversationChange(String imId, List<EMConversation> conversations) {

    }


    @Override
    public void onConversationDelete(String imId, List<EMConversation> conversations) {
        // Acts only on the first deleted conversation that matches this chat.
        if (conversations != null && conversations.size() > 0) {
            for (EMConversation conversation : conversations) {
                if (mOppositeImId != null && mOppositeImId.equals(conversation.getToImId())) {
                    boolean hasGroupActivity = false;
                    // If a ChatGroupActivity is open, every activity above the newest one is
                    // finished, walking down from the top. The loop stops before index 0, and the
                    // current page is then finished through the view.
                    List<Activity> list = RecruitApplication.getActivityList();
                    for (Activity activity : list) {
                        if (activity instanceof ChatGroupActivity) {
                            hasGroupActivity = true;
                            break;
                        }
                    }
                    // 关闭会话列表页之上的页面
                    if (hasGroupActivity) {
                        for (int i = list.size() - 1; i > 0; i--) {
                            Activity activity = list.get(i);
                            if (activity instanceof ChatGroupActivity) {
                                break;
                            }
                            activity.finish();
                        }
                    }
                    mView.finish();
                    break;
                }
            }
        }
    }

    /**
     * A covered payload redraws its row only when it belongs to this conversation.
     */
    @Override
    public void onCoverSuccess(EMMessage message) {
        if (mOppositeImId != null && mOppositeImId.equals(message.getToImId())) {
            updateMessage(message);
        }
    }

    /**
     * Only type 1 gets the quote from the view. It goes under bizData.quote, and JSONObject.put
     * replaces any bizData the body already held.
     */
    @Override
    public void prepareSend(int type, JSONObject body, EMMessage message) {
        if (type == 1) {
            JSONObject cite = createCite(mView.getQuote());
            if (cite != null) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("quote", cite);
                    body.put("bizData", json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by text, image, voice and emotion sends. The prepared message is shown at once, and a
     * fresh listener is attached to the message itself.
     */
    private class DefaultMessageSendListener implements LPEMMessageSendListener {

        @Override
        public void onPrepareSend(EMMessage message) {
            addMessage(message);
            mView.scrollToBottom();
            message.setSendListener(new DefaultMessageSendListener());
        }

        @Override
        public void onSuccess(EMMessage message) {
            mView.resetMedia();
        }

        /**
         * A failure adds a separate error message to the list; the media input is reset whether
         * the send succeeds or fails.
         */
        @Override
        public void onError(EMMessage message, LPEMException error) {
            sendError(error);
            mView.resetMedia();
        }

        @Override
        public void onProgress(EMMessage message, int progress) {

        }
    }

    /**
     * Finds the row by the given msgId rather than by emMessage's id, then redraws it while
     * keeping its "one more" flag.
     */
    public void refreshIMCard(EMMessage emMessage, final long msgId) {
        List<IMCard> data = mView.getAdapterData();
        for (int i = 0; i < data.size(); i++) {
            IMCard iMCard = data.get(i);
            if (msgId == iMCard.getMessageId()) {
                IMCard imCard = mDataFactory.format(emMessage);
                imCard.showOneMore(iMCard.isShowOneMore());
                mView.updateItem(i, imCard);
                return;
            }
        }
    }

    /**
     * Stops playback only when a voice is playing and a play listener is registered in the shared
     * voice play center.
     */
    public void stopPlayingVoice() {
        if (LPIMUIVoicePlayCenter.currentPlayListener != null && LPIMUIVoicePlayCenter.isPlaying)
            LPIMUIVoicePlayCenter.currentPlayListener.stopPlayVoice();
    }

    /**
     * The audio flow starts only after the server check succeeds; nothing else happens on failure.
     */
    public void toAudioBeforeCheck(final String toImId) {
        new ENet<BaseResult>(mView.getContext()).url("/api/com.calrero.im.crecruit.video.before-audio-check")
                .param(new ToVideoCheckParam(IMInfoManager.getInstance().getImId(), toImId)).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                toChatAudio(toImId);
            }
        });
    }

    /**
     * After a successful check, isOtherVideo opens the method selection dialog; otherwise
     * permissions are requested directly for video.
     */
    public void toVideoBeforeCheck(final String toImId, final boolean isOtherVideo) {
        new ENet<BaseResult>(mView.getContext()).url("/api/com.calrero.im.crecruit.video.create-check")
                .param(new ToVideoCheckParam(IMInfoManager.getInstance().getImId(), toImId)).doRequest(new INet.RequestCallBack<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                if (isOtherVideo) {
                    SelectVideoMethodDialog.showDialog(mView.getContext(), toImId);
                } else {
                    toChatVideo(toImId);
                }
            }
        });
    }

    /**
     * When checkToLaunch reports isShow, the agreement title and content are uploaded as a
     * security log first. After that, microphone permission is requested. When it is granted, the
     * call page opens with type 0 for the opposite id.
     */
    private void toChatAudio(final String toImId) {
        ThirdSDKManager.checkToLaunch(mView.getContext(), 4, new ThirdSDKManager.Callback() {
            @Override
            public void next(boolean isShow) {
                if (isShow) {
                    Map<String, String> data = new HashMap<>();
                    data.put("title", Utils.getResString(R.string.recruit_argo_agreement_title));
                    data.put("content", Utils.getResString(R.string.recruit_argo_agreement_content));
                    new UploadLogManager.Builder().uploadSecuritySdkLog(new UploadSecuritySdkParam("B-APP-语音通话", data));
                }

                RPermission.with(mView.getContext()).permission(Permission.MICROPHONE)
                        .callback(new PermissionListener() {
                            @Override
                            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                                if (LPPermission.hasPermission(mView.getContext(), grantedPermissions)) {
                                    ChatVideoActivity.toChatVideo(mView.getContext()).setType(0).setOppositeImId(toImId).start();
                                }
                            }

                            @Override
                            public void onFailed(int requestCode, List<String> permissions, boolean neverAsk) {
                                Utils.showAlwaysDeniedPermissionDialog(mView.getContext(), permissions);
                            }
                        }).start();
            }
        });
    }

    /**
     * Needs both camera and microphone; if they are refused, the always-denied dialog appears
     * instead of the pre-check page.
     */
    public void toChatVideo(final String toImId) {
        RPermission.with(mView.getContext()).permission(Permission.CAMERA, Permission.MICROPHONE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        if (LPPermission.hasPermission(mView.getContext(), grantedPermissions)) {
                            ChatVideoBeforeCheckActivity.toChatBeforeCheck(mView.getContext(), toImId);
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> permissions, boolean neverAsk) {
                        Utils.showAlwaysDeniedPermissionDialog(mView.getContext(), permissions);
                    }
                }).start();
    }

    /**
     * Uses the same lazy user id lookup as reporting, then opens position selection for that user
     * with a fixed hint.
     */
    public void showPositionList() {
        if (TextUtils.isEmpty(mManagerUserId)) {
            List<String> imIds = new ArrayList<>();
            imIds.add(mOppositeImId);
            ConversationManager.grapExtInfo(imIds, new ConversationManager.ExtInfoCallback() {
                @Override
                public void onExtInfoBack(List<IMBindResult.ImcharBindForm> formList) {
                    if (ListUtils.isEmpty(formList)) {
                        Logger.log("getInfo 拉取用户数据失败");
                        return;
                    }
                    IMBindResult.ImcharBindForm form = formList.get(0);
                    mManagerUserId = form.userId;
                    SelectToChatJobOthersActivity.builder()
                            .setUserId(form.userId)
                            .setHint("职位与候选人的期望越匹配，达成的概率越高")
                            .startActivity(mView.getActivity());
                }
            });
        } else {
            SelectToChatJobOthersActivity.builder()
                    .setUserId(mManagerUserId)
                    .setHint("职位与候选人的期望越匹配，达成的概率越高")
                    .startActivity(mView.getActivity());
        }
    }

    /**
     * Reports a click on a sensitive card with toasts turned off; neither callback does more than
     * the default handling.
     */
    public void clickSensitiveCard(String param1, String param2, String param3,int type) {
        new ENet<GetOrderResult>(mView.getContext())
                .param(new ClickSensitiveCardParam(param1, param2, param3,type))
                .setShowToast(false)
                .url("/api/com.calrero.im.common.click-sensitive-card")
                .doRequest(new INet.RequestCallBack<GetOrderResult>() {
                    @Override
                    public void onFail(GetOrderResult result) {
                        super.onFail(result);
                    }

                    @Override
                    public void onSuccess(GetOrderResult result) {

                    }
                });
    }
}
