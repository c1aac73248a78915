package com.calrero.swift.emchat.message;

import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.message.cache.ConversionCache;
import com.calrero.swift.emchat.request.MessageModel;
import com.calrero.swift.emchat.request.ModelCallback;
import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.emchat.request.result.OfflineMsgResult;
import com.calrero.swift.emchat.status.LPEMOfflineMsgState;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.emchat.utils.config.ConnectionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OfflineMsgDispatcher extends AbstractDispatcher{
    private static final String CLASSNAME = OfflineMsgDispatcher.class.getSimpleName();


    private  boolean isOfflineMsgLoading;
    private boolean unreadCountChange;
    private List<EMMessage> messages = new ArrayList<>() ;
    private List<EMMessage> cmdMsg = new ArrayList<>();
    private List<EMConversation> addConversations = new ArrayList<>();
    private List<EMConversation> changeConversations = new ArrayList<>();

    public OfflineMsgDispatcher(ChatConfig chatConfig,LPIMDBStore lpimdbStore) {
        super(chatConfig,lpimdbStore);
    }


    public void loadOfflineMsg(String imId, Runnable callback){
        if (isOfflineMsgLoading){
            return;
        }
        unreadCountChange = false;
        messages.clear();
        cmdMsg.clear();
        addConversations.clear();
        changeConversations.clear();
        callbackOfflineState(imId, LPEMOfflineMsgState.RECEIVING);
        loadOfflineMsgInPage(imId,callback);
    }

    final private void callbackOnOfflineMessageLoaded(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
    }
    private  void loadOfflineMsgInPage(final String imId, Runnable callback) {
        ConnectionInfo connectionInfo = chatConfig.getConnectionInfo(imId);
        if (connectionInfo == null || StringUtils.isBlank(connectionInfo.getImClientId())){
            callbackOfflineState(imId,LPEMOfflineMsgState.FINISH);
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + ":loadOfflineMsg  failed! imId = " + imId + " ,ConnectionInfo =  " + connectionInfo + " , clientHandle = " + (connectionInfo == null ? null : connectionInfo.getImClientId()));
            }
            return;
        }
        isOfflineMsgLoading = true;
        MessageModel.getInstance().getOfflineMsg(connectionInfo.getImClientId(), imId, new ModelCallback<OfflineMsgResult.Data>() {
            @Override
            public void success(final OfflineMsgResult.Data data) {
                Helper.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (data != null) {

                            List<OfflineMsgResult.Msg> messages = data.unsignMessages;
                            if (LogUtil.isDebug()) {
                                LogUtil.showLog(CLASSNAME + ":loadOfflineMsg  success! imId = " + imId + " , size = " + (messages == null ? 0 : messages.size()) + "   hasNext = " + data.hasNext + " ,isOfflineMsgLoading =  " + isOfflineMsgLoading);
                            }
                            onGetOfflineMsg(imId, messages);

                            if (data.hasNext) {
                                loadOfflineMsgInPage(imId,callback);
                                return;
                            } else {
                                callBackOfflineMsg(imId);
                            }
                        }else{
                            callBackOfflineMsg(imId);
                        }
                        callbackOnOfflineMessageLoaded(callback);
                    }
                });
            }

            @Override
            public void onBizFailed(String code, String msg) {
                callBackOfflineMsg(imId);
                callbackOnOfflineMessageLoaded(callback);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadOfflineMsg  failed! code = " + code + "  msg =" + msg + " , imId = " + imId+ " ,isOfflineMsgLoading =  " + isOfflineMsgLoading);
                }
            }

            @Override
            public void failed(LPEMHttpException e) {
                callBackOfflineMsg(imId);
                callbackOnOfflineMessageLoaded(callback);
                if (LogUtil.isDebug()) {
                    LogUtil.showLog(CLASSNAME + ":loadOfflineMsg  failed! imId = " + imId+ " ,isOfflineMsgLoading =  " + isOfflineMsgLoading, e);
                }
            }
        });
    }

    private void callBackOfflineMsg(String imId) {
        try {
            Callbacks.callbackConversationAdd(imId,addConversations);
            Callbacks.callbackConversationChange(imId,changeConversations);
            Callbacks.callbackOffLineMsgReceive(imId,messages,cmdMsg);
            if (unreadCountChange){
                Callbacks.callbackUnReadCountChange(imId);
            }
        }catch (Exception e){
            LogUtil.showLog(CLASSNAME + ":loadOfflineMsg  callback failed !",e);
        }
        callbackOfflineState(imId,LPEMOfflineMsgState.FINISH);
    }
    private void callbackOfflineState(String imId,LPEMOfflineMsgState state) {
        isOfflineMsgLoading = false;
        Callbacks.callbackOfflineState(imId,state);
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":callbackOfflineState !  state = "+ state +" , imId = " + imId+ " ,isOfflineMsgLoading =  " + isOfflineMsgLoading);
        }
    }


    private  void onGetOfflineMsg(String imId,List<OfflineMsgResult.Msg> msgs) {
        try {
            Helper.acquireSemaphore();
            saveOfflineMsg(imId,msgs);
        } catch (Exception e) {
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + ":onGetOfflineMsg  failed! imId = " + imId, e);
            }
        }finally {
            Helper.releaseSemaphore();
        }
    }

    private void saveOfflineMsg(String imId, List<OfflineMsgResult.Msg> msgs) {
        if ((msgs == null || msgs.size() == 0)) {
            return;
        }
        ConversionCache conversionCache = chatConfig.getConversationCache(imId);
        List<EMMessage> messageList = new ArrayList<>();
        List<EMMessage> cmdMsgList = new ArrayList<>();
        List<EMConversation> addList = new ArrayList<>();
        List<EMConversation> changeList = new ArrayList<>();
        for (OfflineMsgResult.Msg msg : msgs) {
            if (LogUtil.isDebug()) {
                LogUtil.showLog(CLASSNAME + ":loadOfflineMsg success! server imId = " + msg.imId + "  messages size = " + msgs.size());
            }
            int i = 0;
            boolean isNewConversation = true;
            EMMessage lastMsg = null;

            for (MsgInfo messageBean : msg.messages) {
                if (!imId.equals(messageBean.imId)) {
                    continue;
                }
                try {
                    EMMessage message = Utils.msgBeanToMsg(imId, messageBean);
                    if (message == null) {
                        continue;
                    }
                    if (chatConfig.getFilter(imId) != null) {
                        message = chatConfig.getFilter(imId).filterMessage(message);
                    }
                    if (message == null){
                        continue;
                    }
                    if (message.getMsgType() == EMMessage.Type.CMD) {
                        cmdMsgList.add(message);
                        continue;
                    } else {
                        messageList.add(message);
                    }
                    lpimdbStore.setMaxMsgId(message.getMsgId());
                    String toImId = message.getToImId();

                    EMConversation conversation = getCacheConversation(imId,toImId);

                    if (i == 0) {
                        isNewConversation = conversation == null
                                || !Utils.isFormalConversation(conversation);
                    }

                    if (conversation == null) {
                        conversation = getDBConversation(imId,toImId);
                    }
                    if (conversation == null) {
                        conversation = new EMConversation();
                        conversation.setImId(imId);
                        conversation.setToImId(toImId);
                        conversation.setChatType(message.getChatType());
                        conversation.setQuiet(false);
                    }
                    conversionCache.add(conversation);
                    if (i == 0){
                        lastMsg = conversation.getLastMessage();
                    }

                    if (message.getDirection() == EMMessage.Direct.RECEIVE
                            && message.getMsgResultStatus() == EMMessage.ResultStatus.UNREAD
                            && message.isPush() && !conversation.isOpen() && (lastMsg == null || lastMsg.getMsgId() < message.getMsgId())) {
                        conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                        chatConfig.setAllUnreadCount(imId,chatConfig.getAllUnreadCount(imId) + 1);
                        unreadCountChange = true;
                    }

                    // 重置状态
                    conversation.setStatus(EMConversation.Status.FORMAL);

                    // 会话中添加 消息
                    conversation.getMsgCache().add(message);

                    if (Utils.isCanSaveConversationLast(message,conversation)) {
                        conversation.setLastMessage(message);
                    }
                    if (i == 0) {
                        if (isNewConversation) {
                            addList.add(conversation);
                        } else {
                            changeList.add(conversation);
                        }

                    }
                } catch (Exception e) {
                    LogUtil.showLog(CLASSNAME + ":resolveOfflineMsg: failed ! imId = " + imId,e);
                }
                i++;
            }
        }
        addConversations.addAll(addList);
        changeConversations.addAll(changeList);
        messages.addAll(messageList);
        sortMsgByMsgId(messages);
        cmdMsg.addAll(cmdMsgList);
        List<EMConversation> saveConversations = new ArrayList<>();
        saveConversations.addAll(addList);
        saveConversations.addAll(changeList);
        List<EMMessage> saveMessage = new ArrayList<>();
        saveMessage.addAll(messageList);
        lpimdbStore.addOfflineMsg(imId, saveConversations, saveMessage);
        if (LogUtil.isDebug()) {
            LogUtil.showLog(CLASSNAME + ":loadOfflineMsg : finish ! msgSize = " + messageList.size() + ",== cmdMsgSize = " + cmdMsgList.size());
        }
    }


    private Comparator msgCompartor = new Comparator<EMMessage>() {

        @Override
        public int compare(EMMessage lhs, EMMessage rhs) {
            if (lhs.getMsgId() < rhs.getMsgId()) {
                return -1;
            } else if (lhs.getMsgId() > rhs.getMsgId()) {
                return 1;
            } else {
                return 0;
            }
        }
    };

    private void sortMsgByMsgId(List<EMMessage> list) {
        Collections.sort(list, msgCompartor);
    }
}
