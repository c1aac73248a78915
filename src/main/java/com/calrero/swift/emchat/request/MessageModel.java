/*
 * Wraps the chat server's HTTP endpoints behind one shared instance, which init must create before
 * getInstance is used. Each request method looks up a per-id URL config from ChatConfig and fails
 * at once through the callback when that URL is missing. Otherwise it sends a parameter object
 * through a fresh NetOperate. Server replies pass through handleStatus, which routes a null reply
 * or a zero flag to the failure paths before the unwrapped data reaches success, and transport
 * errors go through onFailed. File uploads take a separate route: the message-based uploadFile
 * picks a local path and form tag by message type, then hands them to the owner-based overload,
 * which posts a multipart body and reports through an HttpCallback.
 */
package com.calrero.swift.emchat.request;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.body.FileMsgBody;
import com.calrero.swift.emchat.message.body.ImageMsgBody;
import com.calrero.swift.emchat.message.body.VideoMsgBody;
import com.calrero.swift.emchat.message.body.VoiceMsgBody;
import com.calrero.swift.emchat.request.param.AllReadParam;
import com.calrero.swift.emchat.request.param.AllTopConversationParam;
import com.calrero.swift.emchat.request.param.ConversationParam;
import com.calrero.swift.emchat.request.param.ConversationsParam;
import com.calrero.swift.emchat.request.param.ConversionDeleteParam;
import com.calrero.swift.emchat.request.param.FileMultiEntity;
import com.calrero.swift.emchat.request.param.GroupAddMemberParam;
import com.calrero.swift.emchat.request.param.MessageClearParam;
import com.calrero.swift.emchat.request.param.MessageGetParam;
import com.calrero.swift.emchat.request.param.MessageSendParam;
import com.calrero.swift.emchat.request.param.MsgRevokeParam;
import com.calrero.swift.emchat.request.param.OfflineMsgParam;
import com.calrero.swift.emchat.request.param.ReadMessagesParam;
import com.calrero.swift.emchat.request.param.SendCmdParam;
import com.calrero.swift.emchat.request.param.TokenParam;
import com.calrero.swift.emchat.request.param.TopConversationParam;
import com.calrero.swift.emchat.request.result.AddTopResult;
import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.emchat.request.result.ConversationResult;
import com.calrero.swift.emchat.request.result.ConversationsResult;
import com.calrero.swift.emchat.request.result.GroupAddMembersData;
import com.calrero.swift.emchat.request.result.GroupAddMembersResult;
import com.calrero.swift.emchat.request.result.MessageGetResult;
import com.calrero.swift.emchat.request.result.MessageSendResult;
import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.emchat.request.result.OfflineMsgResult;
import com.calrero.swift.emchat.request.result.TokenResult;
import com.calrero.swift.emchat.request.result.UploadFileResult;
import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.urls.ExtraConfig;
import com.calrero.swift.emchat.urls.GroupConfig;
import com.calrero.swift.emchat.urls.TopConverConfig;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.HttpClientParam;
import com.calrero.swift.httpclient.inters.impl.BaseHttpClient;
import com.calrero.swift.httpclient.inters.impl.HttpCallback;
import com.calrero.swift.httpclient.inters.impl.HttpClientFactory;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.httpclient.inters.okhttp.OkMultipartBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state; every call builds its own NetOperate, so the only shared state is
 * the config and context captured when init runs.
 */
public class MessageModel {

    /**
     * Taken from ChatConfig's static getContext rather than from the config instance passed in;
     * every NetOperate built here receives it.
     */
    private Context context;
    /**
     * Source of the per-id URL configs, of the IM app id sent with most requests, and of the
     * upload bucket.
     */
    private ChatConfig chatConfig;
    /**
     * Set only by init, so it stays null until init runs; each later init call replaces it.
     */
    private static MessageModel messageModel;

    private MessageModel(ChatConfig chatConfig) {
        this.chatConfig = chatConfig;
        this.context = ChatConfig.getContext();
    }

    /**
     * Must run before getInstance is used. Calling it again builds a new instance with the new
     * config, while callers that kept the old instance go on using the old config.
     */
    public static void init(ChatConfig chatConfig) {
        messageModel = new MessageModel(chatConfig);
    }

    /**
     * Returns null if init has not run yet.
     */
    public static synchronized MessageModel getInstance() {
        return messageModel;
    }

    /**
     * 获取token
     *
     * @param owner
     * @param callback
     */
    public void getImToken(String owner, final ModelCallback<TokenResult> callback) {
        // The config is keyed by owner here. A missing config or a null URL is reported
        // synchronously through callback.failed, before any request starts; only null counts as
        // missing, so an empty string passes on to the request.
        BasicConfig basicConfig = chatConfig.getBasicConfig(owner);
        if (basicConfig == null || basicConfig.getTokenUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getTokenUrl();
        NetOperate<TokenResult> netOperate = new NetOperate<TokenResult>(context);
        // The configured IM app id goes into the param together with the owner. The trailing
        // doRequestV1 arguments are the class the reply is parsed into, then null and false, the
        // same in every request of this class.
        netOperate
                .urlV1(url)
                .param(new TokenParam(chatConfig.getImApp(), owner))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<TokenResult>() {
                    @Override
                    public void onResponse(TokenResult tokenResult) {
                        // success runs only when handleStatus returns true; otherwise handleStatus
                        // has already reported the outcome through failed or onBizFailed.
                        if (handleStatus(tokenResult, callback)) {
                            // The whole TokenResult is handed on, not just a data part.
                            callback.success(tokenResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        // Network and transport errors skip handleStatus and go straight to
                        // failed, with the error's code kept.
                        onFailed(error, callback);
                        return;
                    }
                }, TokenResult.class, null, false);
    }

    /**
     * 从sever端获取会话集合
     *
     * @param userId
     * @param startTime
     * @param pageSize
     * @param callback
     */
    public void getConversationFromServer(String userId, long startTime,
                                          int pageSize, final ModelCallback<List<ConversationInfo>> callback) {
        // Unlike getImToken, the config is keyed by userId rather than by an owner.
        BasicConfig basicConfig = chatConfig.getBasicConfig(userId);
        if (basicConfig == null || basicConfig.getContactsUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getContactsUrl();
        NetOperate<ConversationsResult> netOperate = new NetOperate<ConversationsResult>(context);
        // startTime and pageSize go into the param exactly as given; no range check is made here.
        netOperate.urlV1(url)
                .param(new ConversationsParam(chatConfig.getImApp(), userId,
                        startTime, pageSize))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<ConversationsResult>() {
                    @Override
                    public void onResponse(ConversationsResult conversationsResult) {
                        if (handleStatus(conversationsResult, callback)) {
                            // Only the list inside data is passed on; the rest of the reply is
                            // dropped.
                            callback.success(conversationsResult.data.list);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, ConversationsResult.class, null, false);
    }

    /**
     * 删除服务端会话
     *
     * @param userId
     * @param owner
     * @param fromId
     * @param callback
     */
    public void deleteConversation(String userId, String owner,
                                   String fromId, final ModelCallback<BaseResult> callback) {
        // Keyed by owner; userId, owner and fromId all go into the delete param.
        BasicConfig basicConfig = chatConfig.getBasicConfig(owner);
        if (basicConfig == null || basicConfig.getContactDeleteUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getContactDeleteUrl();
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(context);
        netOperate
                .urlV1(url)
                .param(new ConversionDeleteParam(chatConfig.getImApp(), userId,
                        owner, fromId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (handleStatus(baseResult, callback)) {
                            // Success receives the raw BaseResult, since this call has no payload
                            // beyond the status.
                            callback.success(baseResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, BaseResult.class, null, false);
    }

    /**
     * 清空会话中的消息（从服务端删除所有消息）
     *
     * @param userId
     * @param owner
     * @param fromId
     * @param callback
     */
    public void clearMessage(String userId, String owner, String fromId, final ModelCallback<BaseResult> callback) {
        // Same shape as deleteConversation but with the clear-messages URL and MessageClearParam;
        // both key the config by owner and report the raw BaseResult.
        BasicConfig basicConfig = chatConfig.getBasicConfig(owner);
        if (basicConfig == null || basicConfig.getClearMsgInConversationUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getClearMsgInConversationUrl();
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(context);
        netOperate
                .urlV1(url)
                .param(new MessageClearParam(chatConfig.getImApp(), userId, owner,
                        fromId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (handleStatus(baseResult, callback)) {
                            callback.success(baseResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, BaseResult.class, null, false);
    }

    /**
     * 从服务端获取消息
     *
     * @param userId
     * @param owner
     * @param timestp                分页的时间游标
     * @param pageSize
     * @param callback
     */
    public void getMessages(String userId, String owner, long timestp, int pageSize,
                            final ModelCallback<List<MsgInfo>> callback) {
        // Keyed by userId, as in getConversationFromServer, even though an owner is also passed
        // and sent in the param.
        BasicConfig basicConfig = chatConfig.getBasicConfig(userId);
        if (basicConfig == null || basicConfig.getHistoryMsgUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getHistoryMsgUrl();
        NetOperate<MessageGetResult> netOperate = new NetOperate<MessageGetResult>(context);
        netOperate.urlV1(url)
                .param(new MessageGetParam(chatConfig.getImApp(), userId, owner, timestp + "", pageSize))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<MessageGetResult>() {
                    @Override
                    public void onResponse(MessageGetResult messageGetResult) {
                        if (handleStatus(messageGetResult, callback)) {
                            // The message list inside data is handed on directly.
                            callback.success(messageGetResult.data.list);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, MessageGetResult.class, null, false);
    }

    /**
     * 发送消息
     *
     * @param userId
     * @param message
     * @param callback
     */
    public void sendMsg(String userId, EMMessage message, final ModelCallback<MessageSendResult.Data> callback) {
        // The config comes from the message's own IM id, not from the userId argument, which only
        // goes into the param.
        BasicConfig basicConfig = chatConfig.getBasicConfig(message.getImId());
        if (basicConfig == null || basicConfig.getSendMsgUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getSendMsgUrl();
        NetOperate<MessageSendResult> netOperate = new NetOperate<MessageSendResult>(context);
        netOperate
                .urlV1(url)
                .param(new MessageSendParam(chatConfig.getImApp(), userId, message))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<MessageSendResult>() {
                    @Override
                    public void onResponse(MessageSendResult messageSendResult) {
                        if (handleStatus(messageSendResult, callback)) {
                            // Reports the Data part of the reply rather than the whole result.
                            callback.success(messageSendResult.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, MessageSendResult.class, null, false);
    }

    /**
     * 发送透传消息
     *
     * @param message
     * @param callback
     */
    public void sendCMD(EMMessage message, final ModelCallback<BaseResult> callback) {
        // Keyed by the message's IM id like sendMsg, but no userId is sent, and success receives
        // the whole BaseResult.
        BasicConfig basicConfig = chatConfig.getBasicConfig(message.getImId());
        if (basicConfig == null || basicConfig.getSendCMDUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getSendCMDUrl();
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(context);
        netOperate
                .urlV1(url)
                .param(new SendCmdParam(chatConfig.getImApp(), message))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult messageSendResult) {
                        if (handleStatus(messageSendResult, callback)) {
                            callback.success(messageSendResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, BaseResult.class, null, false);
    }

    /**
     * 获取离线消息
     *
     * @param userId
     * @param owner
     * @param callback
     */
    public void getOfflineMsg(String userId, String owner, final ModelCallback<OfflineMsgResult.Data> callback) {
        // Keyed by owner; success gets the reply's Data object rather than a list.
        BasicConfig basicConfig = chatConfig.getBasicConfig(owner);
        if (basicConfig == null || basicConfig.getOfflineMsgUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getOfflineMsgUrl();
        NetOperate<OfflineMsgResult> netOperate = new NetOperate<OfflineMsgResult>(context);
        netOperate
                .urlV1(url)
                .param(new OfflineMsgParam(chatConfig.getImApp(), userId, owner))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<OfflineMsgResult>() {
                    @Override
                    public void onResponse(OfflineMsgResult offlineMsgResult) {
                        if (handleStatus(offlineMsgResult, callback)) {
                            callback.success(offlineMsgResult.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, OfflineMsgResult.class, null, false);
    }

    /**
     * 会话中的消息全置为已读
     *
     * @param userId
     * @param owner
     * @param fromId
     * @param callback
     */
    public void readConversion(String userId, String owner, String fromId, final ModelCallback<BaseResult> callback) {
        // Marks a single conversation, named by fromId, through the read URL from BasicConfig.
        BasicConfig basicConfig = chatConfig.getBasicConfig(owner);
        if (basicConfig == null || basicConfig.getMsgReadedUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = basicConfig.getMsgReadedUrl();
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(context);
        netOperate
                .urlV1(url)
                .param(new ReadMessagesParam(chatConfig.getImApp(), userId, owner, fromId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult messageSendResult) {
                        if (handleStatus(messageSendResult, callback)) {
                            callback.success(messageSendResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, BaseResult.class, null, false);
    }

    /**
     * 撤销消息
     *
     * @param userId
     * @param owner
     * @param fromId
     * @param msgId
     * @param callback
     */
    public void revokeMsg(String userId, String owner, String fromId, long msgId, final ModelCallback<BaseResult> callback) {
        // revokeMsg and allMsgRead read their URLs from ExtraConfig rather than BasicConfig, so
        // that config must also be registered for the owner or the call fails here.
        ExtraConfig extraConfig = chatConfig.getExtraConfig(owner);
        if (extraConfig == null || extraConfig.getRevokeMessageUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = extraConfig.getRevokeMessageUrl();
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(context);
        netOperate
                .urlV1(url)
                .param(new MsgRevokeParam(chatConfig.getImApp(), userId, owner, fromId, msgId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (handleStatus(baseResult, callback)) {
                            callback.success(baseResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, BaseResult.class, null, false);
    }

    /**
     * 所有消息全置为已读
     *
     * @param userId
     * @param owner
     * @param callback
     */
    public void allMsgRead(String userId, String owner, final ModelCallback<BaseResult> callback) {
        // Covers all conversations of the user, so unlike readConversion no fromId is sent.
        ExtraConfig extraConfig = chatConfig.getExtraConfig(owner);
        if (extraConfig == null || extraConfig.getAllMsgReadUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = extraConfig.getAllMsgReadUrl();
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(context);
        netOperate
                .urlV1(url)
                .param(new AllReadParam(chatConfig.getImApp(), userId, owner))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (handleStatus(baseResult, callback)) {
                            callback.success(baseResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, BaseResult.class, null, false);
    }

    /**
     * 添加置顶会话
     *
     * @param userId
     * @param owner
     * @param fromId
     * @param callback
     */
    public void addTopConversation(String userId, String owner, String fromId, final ModelCallback<AddTopResult.Data> callback) {
        // The pinning calls and getConversationInfo all read URLs from TopConverConfig, keyed by
        // owner.
        TopConverConfig topConverConfig = chatConfig.getTopConverConfig(owner);
        if (topConverConfig == null || topConverConfig.getAddTopConversationUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = topConverConfig.getAddTopConversationUrl();
        NetOperate<AddTopResult> netOperate = new NetOperate<AddTopResult>(context);
        netOperate
                .urlV1(url)
                .param(new TopConversationParam(chatConfig.getImApp(), userId, owner, fromId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<AddTopResult>() {
                    @Override
                    public void onResponse(AddTopResult baseResult) {
                        if (handleStatus(baseResult, callback)) {
                            // Success gets AddTopResult's Data rather than the whole result,
                            // unlike deleteTopConversation, which reports the raw BaseResult.
                            callback.success(baseResult.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, AddTopResult.class, null, false);
    }

    /**
     * 删除置顶会话
     *
     * @param userId
     * @param owner
     * @param fromId
     * @param callback
     */
    public void deleteTopConversation(String userId, String owner, String fromId, final ModelCallback<BaseResult> callback) {
        // Mirrors addTopConversation with the delete URL from the same TopConverConfig.
        TopConverConfig topConverConfig = chatConfig.getTopConverConfig(owner);
        if (topConverConfig == null || topConverConfig.getDeleteTopConversationUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = topConverConfig.getDeleteTopConversationUrl();
        NetOperate<BaseResult> netOperate = new NetOperate<BaseResult>(context);
        netOperate
                .urlV1(url)
                .param(new TopConversationParam(chatConfig.getImApp(), userId, owner, fromId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if (handleStatus(baseResult, callback)) {
                            callback.success(baseResult);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, BaseResult.class, null, false);
    }

    /**
     * 获取所有置顶会话
     *
     * @param owner
     * @param callback
     */
    public void getAllTopConversation(String owner, final ModelCallback<List<ConversationInfo>> callback) {
        // The reply is parsed into ConversationsResult, the same type getConversationFromServer
        // uses, and its data.list is passed on.
        TopConverConfig topConverConfig = chatConfig.getTopConverConfig(owner);
        if (topConverConfig == null || topConverConfig.getAllTopConversationGetUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = topConverConfig.getAllTopConversationGetUrl();
        NetOperate<ConversationsResult> netOperate = new NetOperate<ConversationsResult>(context);
        netOperate.urlV1(url)
                .param(new AllTopConversationParam(chatConfig.getImApp(), owner))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<ConversationsResult>() {
                    @Override
                    public void onResponse(ConversationsResult conversationsResult) {
                        if (handleStatus(conversationsResult, callback)) {
                            callback.success(conversationsResult.data.list);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, ConversationsResult.class, null, false);
    }

    /**
     * 获取会话信息
     *
     * @param owner
     * @param fromId
     * @param callback
     */
    public void getConversationInfo(String owner, String fromId, final ModelCallback<ConversationInfo> callback) {
        // Uses the contact-get URL from TopConverConfig, so looking up a conversation needs that
        // config registered even when no pinning is involved.
        TopConverConfig topConverConfig = chatConfig.getTopConverConfig(owner);
        if (topConverConfig == null || topConverConfig.getContactGetUrl() == null) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }
        String url = topConverConfig.getContactGetUrl();
        NetOperate<ConversationResult> netOperate = new NetOperate<ConversationResult>(context);
        netOperate.urlV1(url)
                .param(new ConversationParam(chatConfig.getImApp(), owner, fromId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<ConversationResult>() {
                    @Override
                    public void onResponse(ConversationResult conversationsResult) {
                        if (handleStatus(conversationsResult, callback)) {
                            // Only the single contact inside data is passed on.
                            callback.success(conversationsResult.data.contact);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, ConversationResult.class, null, false);
    }

    /**
     * 添加群成员
     *
     * @param owner
     * @param userId
     * @param groupId
     * @param groups
     * @param callback
     */
    public void addMemebersIntoGroup(String owner, String userId, String groupId, List<String> groups, final ModelCallback<GroupAddMembersData> callback) {
        // The check is split in two so the message tells a missing GroupConfig apart from a
        // missing URL. The URL check uses TextUtils.isEmpty, so an empty string fails here too,
        // unlike the null-only checks in the other methods.
        GroupConfig groupConfig = chatConfig.getGroupConfig(owner);
        if (null == groupConfig) {
            callback.failed(new LPEMHttpException("没有初始化GroupConfig"));
            return;
        }
        String url = groupConfig.getAddGroupMembersUrl();
        if (TextUtils.isEmpty(url)) {
            callback.failed(new LPEMHttpException("没有设置添加群成员url"));
            return;
        }
        NetOperate<GroupAddMembersResult> netOperate = new NetOperate<GroupAddMembersResult>(context);
        netOperate.urlV1(url)
                .param(new GroupAddMemberParam(groupId, groups, owner, userId))
                .doRequestV1(new NetOperate.SimpleRequestCallBack<GroupAddMembersResult>() {
                    @Override
                    public void onResponse(GroupAddMembersResult conversationsResult) {
                        if (handleStatus(conversationsResult, callback)) {
                            callback.success(conversationsResult.data);
                        }
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                        return;
                    }
                }, GroupAddMembersResult.class, null, false);
    }

    /***************************************** 上传文件 ***********************/

    /**
     * @param msg
     * @param isThumb
     * @param callback
     */
    public void uploadFile(EMMessage msg, boolean isThumb, final HttpCallback<UploadFileResult> callback) {
        // Errors on this path go to an HttpCallback with numeric codes instead of a ModelCallback.
        // The callback may be null, and then each failure is dropped without a report. The blank
        // check uses StringUtils, so an empty URL is also refused.
        BasicConfig basicConfig = chatConfig.getBasicConfig(msg.getImId());
        if (basicConfig == null || StringUtils.isBlank(basicConfig.getUploadFileUrl())) {
            if (callback != null) {
                callback.onErrorResponse(new HttpErrorProxy("没有初始化url", 313));
            }
            return;
        }
        // Holds one entry, form tag to local path; the same tag is also passed separately to the
        // overload.
        Map<String, String> fileMap = new HashMap<String, String>();
        // Only VIDEO, IMAGE, FILE and VOICE are handled; for any other type nothing is uploaded
        // and the callback is never called.
        if (msg.getMsgType() == EMMessage.Type.VIDEO) {
            // isThumb chooses between the video's thumbnail image and the video file itself.
            if (isThumb) {
                // A non-blank thumb value means nothing is uploaded, and the call ends without
                // touching the callback.
                if (StringUtils.isBlank(((VideoMsgBody) msg.getMsgBody()).getThumb())) {
                    VideoMsgBody body = (VideoMsgBody) msg.getMsgBody();
                    if (body == null || StringUtils.isBlank(body.getThumbPath())) {
                        if (callback != null) {
                            callback.onErrorResponse(new HttpErrorProxy("视频无缩略图", 314));
                        }
                        return;
                    }
                    // The video thumbnail is sent as an image under the img tag and is never
                    // flagged as original.
                    fileMap.put("img", body.getThumbPath());
                    uploadFile(msg.getImId(), "img", fileMap, false, callback);
                }
            } else {
                // Same skip rule as the thumbnail: a non-blank url means no upload and no
                // callback.
                if (StringUtils.isBlank(((VideoMsgBody) msg.getMsgBody()).getUrl())) {
                    VideoMsgBody body = (VideoMsgBody) msg.getMsgBody();
                    if (body == null || StringUtils.isBlank(body.getVideoPath())) {
                        if (callback != null) {
                            callback.onErrorResponse(new HttpErrorProxy("无视频地址", 315));
                        }
                        return;
                    }
                    // The video file goes under the video tag, never flagged as original.
                    fileMap.put("video", body.getVideoPath());
                    uploadFile(msg.getImId(), "video", fileMap, false, callback);
                }
            }
        } else if (msg.getMsgType() == EMMessage.Type.IMAGE) {
            // Unlike VIDEO, IMAGE has no already-uploaded check, so each call with a set local
            // path uploads again.
            if (isThumb) {
                // With isThumb true, the thumbnail's local path is uploaded.
                ImageMsgBody body = (ImageMsgBody) msg.getMsgBody();
                if (body == null || StringUtils.isBlank(body.getThumbLocPath())) {
                    if (callback != null) {
                        callback.onErrorResponse(new HttpErrorProxy("无图片地址", 315));
                    }
                    return;
                }
                fileMap.put("img", body.getThumbLocPath()); // 缩略图
                uploadFile(msg.getImId(), "img", fileMap, false, callback);
            } else {
                ImageMsgBody body = (ImageMsgBody) msg.getMsgBody();
                if (body == null || StringUtils.isBlank(body.getOriginalLocPath())) {
                    if (callback != null) {
                        callback.onErrorResponse(new HttpErrorProxy("无图片地址", 315));
                    }
                    return;
                }
                fileMap.put("img", body.getOriginalLocPath()); // 原图
                // The original path is sent under "img". It is flagged as original whenever the
                // body asks to send the original image.
                uploadFile(msg.getImId(), "img", fileMap, body.isSendOriginalImage(), callback);
            }
        } else if (msg.getMsgType() == EMMessage.Type.FILE) {
            // The instanceof test also rules out a null body, and any other body type gets error
            // 313 instead of a ClassCastException.
            if (msg.getMsgBody() instanceof FileMsgBody) {
                FileMsgBody fileMsgBody = (FileMsgBody) msg.getMsgBody();
                if (fileMsgBody == null || StringUtils.isBlank(fileMsgBody.getLocpath())) {
                    if (callback != null) {
                        callback.onErrorResponse(new HttpErrorProxy("文件无地址", 317));
                    }
                    return;
                }
                // Files go under the file tag and are never flagged as original.
                fileMap.put("file", fileMsgBody.getLocpath());
                uploadFile(msg.getImId(), "file", fileMap, false, callback);
            } else {
                if (callback != null) {
                    callback.onErrorResponse(new HttpErrorProxy("消息体错误", 313));
                }
            }
        } else if (msg.getMsgType() == EMMessage.Type.VOICE) {
            // Same checks as FILE; voice bodies are sent under the audio tag with their own
            // missing-path code, 318.
            if (msg.getMsgBody() instanceof VoiceMsgBody) {
                VoiceMsgBody fileMsgBody = (VoiceMsgBody) msg.getMsgBody();
                if (fileMsgBody == null || StringUtils.isBlank(fileMsgBody.getLocpath())) {
                    if (callback != null) {
                        callback.onErrorResponse(new HttpErrorProxy("音频无地址", 318));
                    }
                    return;
                }
                fileMap.put("audio", fileMsgBody.getLocpath());
                uploadFile(msg.getImId(), "audio", fileMap, false, callback);
            } else {
                if (callback != null) {
                    callback.onErrorResponse(new HttpErrorProxy("消息体错误", 313));
                }
            }
        }
    }

    /**
     * Called by the message-based uploadFile, but usable directly with any tag and path map. A
     * missing or blank upload URL returns without touching the callback, unlike the message-based
     * overload, which reports code 313. The config is keyed by owner, while the bucket comes from
     * ChatConfig as a whole. Replies on this path never pass through handleStatus.
     */
    public void uploadFile(String owner, String picTag, Map<String, String> fileMap, boolean isOrginal, final HttpCallback<UploadFileResult> callback) {
        BasicConfig basicConfig = chatConfig.getBasicConfig(owner);
        String bucket = chatConfig.getBucket();
        if (basicConfig == null || StringUtils.isBlank(basicConfig.getUploadFileUrl())) {
            return;
        }

        String url = basicConfig.getUploadFileUrl();

        // The callback is handed to the factory when the client is built; the request call below
        // receives no callback of its own.
        BaseHttpClient baseHttpClient = HttpClientFactory.getInstance().buildHttpClient(callback);
        try {
            // fileMap, bucket, tag and isOrginal together shape the multipart body; isOrginal is
            // true only when an image body asked for its original to be sent.
            OkMultipartBody mlethodFile = FileMultiEntity.getMultipartEntity(fileMap, bucket, picTag, isOrginal);

            // Exceptions thrown while building the body or issuing the request are caught. They reach the
            // callback, if there is one, wrapped in an HttpErrorProxy.
            baseHttpClient.httpRequestUploadV1(url, new HttpClientParam(), null, null, UploadFileResult.class,
                    true, null, mlethodFile);

        } catch (Exception e) {
            // A null callback is allowed here, and the exception is then dropped without a report.
            if (callback != null) {
                callback.onErrorResponse(new HttpErrorProxy(e));
            }
        }
    }

    /**
     * Decides whether a parsed reply counts as success. A null reply fails with an empty message.
     * A flag of 0 goes to onBizFailed with the server's code and msg. Any other flag returns true
     * so the caller can call success. If onBizFailed throws, the catch reports failed as well,
     * using the exception's message. The raw ModelCallback type lets one method serve every result
     * type.
     */
    private boolean handleStatus(BaseResult baseResult, ModelCallback callback) {
        if (baseResult == null) {
            callback.failed(new LPEMHttpException(""));
            return false;
        }
        try {
            if (baseResult.flag == 0) {
                callback.onBizFailed(baseResult.code, baseResult.msg);
                return false;
            }
            return true;
        } catch (Exception e) {
            callback.failed(new LPEMHttpException(e.getMessage()));
            return false;
        }
    }

    /**
     * Turns a transport error into an LPEMHttpException, keeping the error's msgcode and message,
     * so callers get one exception type for both config and network failures.
     */
    private void onFailed(HttpErrorProxy error, ModelCallback callback) {
        callback.failed(new LPEMHttpException(error.msgcode, error.getMessage()));
    }
}
