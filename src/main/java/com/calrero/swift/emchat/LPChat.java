/*
 * Single entry point to the chat SDK: init builds one shared ChatConfig and one Dispatcher backed
 * by an LPIMDBStore, then hands both to three delegates that split the work into connection and
 * listener calls, conversation calls and message calls. Almost every public method forwards its
 * arguments unchanged to one of those delegates. Migration, payload search, bulk insert,
 * time-limit fetch and clear calls go straight to the dispatcher, and cache size and cache
 * clearing go to PathUtil. Most calls take a calreroId that picks the account they act on. init
 * must run before getInstance, which otherwise returns null, and the constructor also registers a
 * lifecycle checker over the same dispatcher with the Application.
 */
package com.calrero.swift.emchat;

import android.app.Application;
import android.content.Context;

import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.db.LPIMDBStore;
import com.calrero.swift.emchat.inter.IBaseEmchat;
import com.calrero.swift.emchat.inter.IConversationEmchat;
import com.calrero.swift.emchat.inter.IMessageEmchat;
import com.calrero.swift.emchat.inter.impl.BaseEmchatImpl;
import com.calrero.swift.emchat.inter.impl.ConversationEmchatImp;
import com.calrero.swift.emchat.inter.impl.MesssageEmchatImpl;
import com.calrero.swift.emchat.lifecycle.LifecycleChecker;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConnectListener;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMCoverPayloadListener;
import com.calrero.swift.emchat.listener.LPEMFetchExpiredConversationsCallback;
import com.calrero.swift.emchat.listener.LPEMFetchExpiredMessageCallback;
import com.calrero.swift.emchat.listener.LPEMGroupCommonCallback;
import com.calrero.swift.emchat.listener.LPEMGroupListener;
import com.calrero.swift.emchat.listener.LPEMHeartBeatListener;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.listener.LPEMLoadMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageFilter;
import com.calrero.swift.emchat.listener.LPEMMessageListener;
import com.calrero.swift.emchat.listener.LPEMMessageUnReadCountChangeListener;
import com.calrero.swift.emchat.listener.LPEMNotificationListener;
import com.calrero.swift.emchat.listener.LPEMRevokeMessageListener;
import com.calrero.swift.emchat.listener.LPOnMessageDeleteListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.listener.LPReceiveMessageListener;
import com.calrero.swift.emchat.message.Dispatcher;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.emchat.message.IMDataMigration;
import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.emchat.request.result.GroupAddMembersData;
import com.calrero.swift.emchat.request.result.GroupRemoveMembersResult;
import com.calrero.swift.emchat.request.result.MsgInfo;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.PathUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.httpclient.bean.result.BaseResult;

import java.util.List;

/**
 * IM入口类，负责SDK的初始化，事件监听的注册，以及和数据层的交互；<br>
 */
public class LPChat implements IBaseEmchat, IConversationEmchat, IMessageEmchat {

    /**
     * Built when the instance is created, from the literal prefix and SwiftApplication's domain
     * suffix; setMonitorDomain replaces it without any check, null included.
     */
    private String monitorDomain="calrero"+ SwiftApplication.getDomainSuffix();
    /**
     * One Dispatcher per instance, passed to all three delegates and to the lifecycle checker, so
     * listener, conversation and message calls all work on the same dispatcher.
     */
    private Dispatcher dispatcher;
    /**
     * Created once in the constructor from extra_id, with imApp set right after; it also holds the
     * per-account LPIMConfig entries and notification listeners registered below.
     */
    private ChatConfig chatConfig;
    /**
     * The single instance; null until the first init call, and no method here resets it.
     */
    private static LPChat lpChat;

    /**
     * Handles login, connection state, unread counts and listener registration for each account.
     */
    private IBaseEmchat baseEmchat;
    /**
     * Handles conversation loading, deletion, top conversations and group membership.
     */
    private IConversationEmchat conversationEmchat;
    /**
     * Handles sending, updating, history loading, revoking and file downloads for messages.
     */
    private IMessageEmchat messageEmchat;

    /**
     * The delegates take the config and dispatcher as constructor arguments, so both are built
     * before them, and the dispatcher and its LPIMDBStore receive the same ChatConfig instance.
     * The final cast to Application throws ClassCastException for any other kind of Context, which
     * init avoids by passing the application context.
     */
    private LPChat(Context context,String imApp,String extra_id) {
        ChatConfig.setContext(context);
        PathUtil.getInstance().initDirs(context);
        chatConfig=new ChatConfig(extra_id);
        // imApp receives the value that init calls calreroId.
        chatConfig.setImApp(imApp);
        dispatcher = new Dispatcher(chatConfig,new LPIMDBStore(chatConfig));
        baseEmchat = new BaseEmchatImpl(chatConfig,dispatcher);
        conversationEmchat = new ConversationEmchatImp(dispatcher,chatConfig);
        messageEmchat = new MesssageEmchatImpl(dispatcher,chatConfig);
        ((Application)context).registerActivityLifecycleCallbacks(new LifecycleChecker(dispatcher));
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops a second instance when two threads pass the outer test together. Only the
     * first call's arguments take effect; later calls with another context or other ids return
     * with no change.
     */
    public static void init(Context context,String calreroId,String extra_id) {
        if (lpChat == null) {
            synchronized (LPChat.class) {
                if(lpChat==null){
                    // The application context is passed so the singleton holds no Activity and so
                    // the Application cast in the constructor succeeds.
                    lpChat = new LPChat(context.getApplicationContext(),calreroId,extra_id);
                }
            }
        }
    }

    /**
     * Returns null while init has not yet run, so callers must call init first.
     */
    public static LPChat getInstance() {
        return lpChat;
    }

    public void setMonitorDomain(String monitorDomain){
        this.monitorDomain=monitorDomain;
    }

    public String getMonitorDomain(){
        return monitorDomain;
    }

    /**
     * Returns the same ChatConfig object the delegates and dispatcher use, so changes made through
     * it reach all of them.
     */
    public final ChatConfig getChatConfig(){
        return this.chatConfig;
    }

    /**
     * The same shared Dispatcher instance, not a copy.
     */
    public final Dispatcher getDispatcher(){
        return dispatcher;
    }

    /**
     * Static and touches only LogUtil, so it can be called before init.
     */
    public static void setDebug(boolean debugFlag) {
        LogUtil.setDebug(debugFlag);
    }

    //----------------im数据迁移----------------
    public void migrationData(String calreroId, IMDataMigration.DataMigrationListener dataMigrationListener){
        // A blank calreroId is silently ignored, and dataMigrationListener then gets no callback.
        if(!StringUtils.isBlank(calreroId)){
            dispatcher.migrationConversation(calreroId,dataMigrationListener);
        }
    }

    public void migrationMessage(String calreroId,int mpushPage, long mpushTime, IMDataMigration.MessageMigrationListener messageMigrationListener){
        // Same rule as migrationData: with a blank calreroId nothing runs and
        // messageMigrationListener is never called.
        if(!StringUtils.isBlank(calreroId)){
            dispatcher.migrationMessage(calreroId,mpushPage,mpushTime,messageMigrationListener);
        }
    }

    //----------------各种配置----------------

    public void setLPIMConfig(String calreroId,LPIMConfig lpimConfig){
        // Blank ids return quietly; otherwise lpimConfig is stored in chatConfig under this
        // calreroId, with no null check on lpimConfig itself.
        if(StringUtils.isBlank(calreroId))
            return;
        chatConfig.addConfigInfo(calreroId,lpimConfig);
    }

    public void registerNotificationListener(String calreroId,LPEMNotificationListener LPEMNotificationListener){
        // Unlike setLPIMConfig, no blank check is made here. calreroId goes to chatConfig
        // unchanged.
        chatConfig.registerNotificationListener(calreroId,LPEMNotificationListener);
    }

    /**
     * Removes one listener for the account; unregisterAllNotificationListeners below drops every
     * listener registered for it.
     */
    public void unregisterNotificationListener(String calreroId,LPEMNotificationListener LPEMNotificationListener){
        chatConfig.unregisterNotificationListener(calreroId,LPEMNotificationListener);
    }

    public void unregisterAllNotificationListeners(String calreroId){
        chatConfig.unregisterAllNotificationListeners(calreroId);
    }

    //----------------base----------------
    @Override
    public void login(String calreroId) { baseEmchat.login(calreroId); }

    /**
     * The base methods from here to clearGroupListener pass their arguments unchanged to
     * baseEmchat and add no checks of their own, so blank or null ids reach it as given.
     */
    @Override
    public void logout(String calreroId) { baseEmchat.logout(calreroId); }

    @Override
    public void disconnect(String calreroId) {baseEmchat.disconnect(calreroId); }

    /**
     * Overload with no calreroId; which connections it closes is decided by baseEmchat.
     */
    @Override
    public void disconnect(){
        baseEmchat.disconnect();
    }

    /**
     * Returns baseEmchat's state as is, with no caching here.
     */
    @Override
    public LPEMConnectState getConnectState(String calreroId) { return baseEmchat.getConnectState(calreroId); }

    @Override
    public void markAllMessageAsRead(String calreroId) {
        baseEmchat.markAllMessageAsRead(calreroId);
    }

    /**
     * Callback-based local clear; clearCacheData further down acts on PathUtil storage instead and
     * takes no callback.
     */
    @Override
    public void clearLocalData(String calreroId,LPEMCommonCallback callback) {
        baseEmchat.clearLocalData(calreroId,callback);
    }

    /**
     * The connect, heartbeat, receive, conversation, unread, delete, revoke and cover-payload
     * listeners below come in add and remove pairs, and each removal takes the same calreroId and
     * listener arguments as its add call.
     */
    @Override
    public void addLPEMConnectListener(String calreroId, LPEMConnectListener lpemConnectListener) {
        baseEmchat.addLPEMConnectListener(calreroId,lpemConnectListener);
    }

    @Override
    public void removeLPEMConnectListener(String calreroId,LPEMConnectListener lpemConnectListener) {
        baseEmchat.removeLPEMConnectListener(calreroId,lpemConnectListener);
    }

    @Override
    public void addLPEMHeartBeatListener(String calreroId,LPEMHeartBeatListener lpemHeartBeatListener) {
        baseEmchat.addLPEMHeartBeatListener(calreroId,lpemHeartBeatListener);
    }

    @Override
    public void removeLPEMHeartBeatListener(String calreroId,LPEMHeartBeatListener lpemHeartBeatListener) {
        baseEmchat.removeLPEMHeartBeatListener(calreroId,lpemHeartBeatListener);
    }

    /**
     * Per-account receive listener; addLPMessageListener below registers a different listener type
     * with no account.
     */
    @Override
    public void addLPReceiveMessageListener(String calreroId,LPReceiveEMMessageListener emMessageListener) {
        baseEmchat.addLPReceiveMessageListener(calreroId, emMessageListener);
    }

    @Override
    public void removeLPReceiveMessageListener(String calreroId,LPReceiveEMMessageListener emMessageListener) {
        baseEmchat.removeLPReceiveMessageListener(calreroId, emMessageListener);
    }

    @Override
    public void addLPEMConversationListener(String calreroId, LPEMConversationListener lpemConversationListener) {
        baseEmchat.addLPEMConversationListener(calreroId, lpemConversationListener);
    }

    @Override
    public void removeLPEMConversationListener(String calreroId, LPEMConversationListener lpemConversationListener) {
        baseEmchat.removeLPEMConversationListener(calreroId,lpemConversationListener);
    }

    @Override
    public void addUnReadCountChangeListener(String calreroId, LPEMMessageUnReadCountChangeListener lpemMessageUnReadCountChangeListener) {
        baseEmchat.addUnReadCountChangeListener(calreroId, lpemMessageUnReadCountChangeListener);
    }

    @Override
    public void removeUnReadCountChangeListener(String calreroId, LPEMMessageUnReadCountChangeListener lpemMessageUnReadCountChangeListener) {
        baseEmchat.removeUnReadCountChangeListener(calreroId,lpemMessageUnReadCountChangeListener);
    }

    @Override
    public void addOnMessageDeleteListener(String calreroId, LPOnMessageDeleteListener lpOnMessageDeleteListener) {
        baseEmchat.addOnMessageDeleteListener(calreroId, lpOnMessageDeleteListener);
    }

    @Override
    public void removeOnMessageDeleteListener(String calreroId, LPOnMessageDeleteListener lpOnMessageDeleteListener) {
        baseEmchat.removeOnMessageDeleteListener(calreroId,lpOnMessageDeleteListener);
    }

    @Override
    public void addLPEMMessageFilter(String calreroId, LPEMMessageFilter lpemMessageFilter){
        baseEmchat.addLPEMMessageFilter(calreroId,lpemMessageFilter);
    }

    /**
     * Removal takes only the calreroId, not the filter instance that was passed to
     * addLPEMMessageFilter.
     */
    @Override
    public void removeLPEMMessageFilter(String calreroId){
        baseEmchat.removeLPEMMessageFilter(calreroId);
    }

    /**
     * Registered without a calreroId, unlike the per-account listeners around it.
     */
    @Override
    public void addLPMessageListener(LPReceiveMessageListener lpReceiveMessageListener){
        baseEmchat.addLPMessageListener(lpReceiveMessageListener);
    }

    @Override
    public void removeLPMessageListener(LPReceiveMessageListener lpReceiveMessageListener){
        baseEmchat.removeLPMessageListener(lpReceiveMessageListener);
    }

    @Override
    public void addRevokeMessageListener(String calreroId,LPEMRevokeMessageListener lpemRevokeMessageListener){
        baseEmchat.addRevokeMessageListener(calreroId,lpemRevokeMessageListener);
    }

    @Override
    public void removeRevokeMessageListener(String calreroId,LPEMRevokeMessageListener lpemRevokeMessageListener){
        baseEmchat.removeRevokeMessageListener(calreroId,lpemRevokeMessageListener);
    }

    @Override
    public void addCoverPayloadMessageListener(String calreroId, LPEMCoverPayloadListener lpemCoverPayloadListener){
        baseEmchat.addCoverPayloadMessageListener(calreroId,lpemCoverPayloadListener);
    }

    @Override
    public void removeCoverPayloadMessageListener(String calreroId, LPEMCoverPayloadListener lpemCoverPayloadListener){
        baseEmchat.removeCoverPayloadMessageListener(calreroId,lpemCoverPayloadListener);
    }

    @Override
    public void initAllUnReadCount(String calreroId) {
        baseEmchat.initAllUnReadCount(calreroId);
    }

    /**
     * Value comes straight from baseEmchat; initAllUnReadCount above is a separate call and is not
     * invoked here.
     */
    @Override
    public int getAllUnReadCount(String calreroId) {
        return baseEmchat.getAllUnReadCount(calreroId);
    }

    @Override
    public void addGroupListener(String calreroId, LPEMGroupListener listener) {
        baseEmchat.addGroupListener(calreroId, listener);
    }

    @Override
    public void removeGroupListener(String calreroId, LPEMGroupListener listener) {
        baseEmchat.removeGroupListener(calreroId, listener);
    }

    /**
     * Clears group listeners for one account by id alone, unlike removeGroupListener, which names
     * a single listener.
     */
    @Override
    public void clearGroupListener(String calreroId) {
        baseEmchat.clearGroupListener(calreroId);
    }

    //----------------conversation----------------
    @Override
    public void getConversation(String calreroId,String toImId,LPEMConversationCallback lpemConversationCallback) {
        // Conversation methods from here pass their arguments unchanged to conversationEmchat.
        conversationEmchat.getConversation(calreroId, toImId, lpemConversationCallback);
    }

    @Override
    public void getCustomConversation(String calreroId, String toImId, LPEMConversationCallback lpemConversationCallback) {
        conversationEmchat.getCustomConversation(calreroId, toImId, lpemConversationCallback);
    }

    /**
     * stringArray and the four policy strings are passed on in the same order; their meaning is
     * left to conversationEmchat.
     */
    @Override
    public void loadConversations(String calreroId, String customId, String[] stringArray, String orderPoliycy, String friendOrderPoliycy, String otherFriendOrderPolicy, String coversonOrderPolicy, LPEMLoadConversationListener lpemLoadConversationListener) {
        conversationEmchat.loadConversations(calreroId, customId, stringArray, orderPoliycy, friendOrderPoliycy, otherFriendOrderPolicy,coversonOrderPolicy, lpemLoadConversationListener);
    }

    /**
     * Each deprecated overload takes an EMConversation and has a replacement of the same name that
     * takes a long conversationId instead.
     */
    @Override
    @Deprecated
    public void loadConversations(String calreroId, EMConversation conversation, int type, LPEMLoadConversationListener loadMessageListener) {
        conversationEmchat.loadConversations(calreroId, conversation, type, loadMessageListener);
    }

    @Override
    public void loadConversations(String calreroId, long conversationId, int type, LPEMLoadConversationListener loadMessageListener) {
        conversationEmchat.loadConversations(calreroId, conversationId, type, loadMessageListener);
    }

    @Override
    @Deprecated
    public void loadConversationsHasTopTime(String calreroId, EMConversation conversation, int type, LPEMLoadConversationListener loadMessageListener) {
        conversationEmchat.loadConversationsHasTopTime(calreroId, conversation, type, loadMessageListener);
    }

    @Override
    public void loadConversationsHasTopTime(String calreroId, long conversationId, int type, LPEMLoadConversationListener loadMessageListener) {
        conversationEmchat.loadConversationsHasTopTime(calreroId, conversationId, type, loadMessageListener);
    }

    @Override
    @Deprecated
    public void loadConversationsNoTopTime(String calreroId, EMConversation conversation, int type, LPEMLoadConversationListener loadMessageListener) {
        conversationEmchat.loadConversationsNoTopTime(calreroId, conversation, type, loadMessageListener);
    }

    @Override
    public void loadConversationsNoTopTime(String calreroId, long conversationId, int type, LPEMLoadConversationListener loadMessageListener) {
        conversationEmchat.loadConversationsNoTopTime(calreroId, conversationId, type, loadMessageListener);
    }

    /**
     * Only the conversationId form exists for the unread load.
     */
    @Override
    public void loadUnReadConversations(String calreroId, long conversationId, int type, LPEMLoadConversationListener loadMessageListener) {
        conversationEmchat.loadUnReadConversations(calreroId, conversationId, type, loadMessageListener);
    }

    @Override
    @Deprecated
    public void loadConversationsFromServer(String calreroId, EMConversation conversation, int size, LPEMLoadConversationListener lpemLoadConversationListener) {
        conversationEmchat.loadConversationsFromServer(calreroId, conversation, size, lpemLoadConversationListener);
    }

    @Override
    public void loadConversationsFromServer(String calreroId, long conversationId, int size, LPEMLoadConversationListener lpemLoadConversationListener) {
        conversationEmchat.loadConversationsFromServer(calreroId, conversationId, size, lpemLoadConversationListener);
    }

    /**
     * Needs no paging arguments, only the account and the listener.
     */
    @Override
    public void loadAllTopConversationFromServer(String calreroId, LPEMLoadConversationListener lpemLoadConversationListener) {
        conversationEmchat.loadAllTopConversationFromServer(calreroId, lpemLoadConversationListener);
    }

    /**
     * 删除会话 以及会话内的消息
     * @param conversationId
     */
    public void deleteConversationFromLocal(String calreroId,String conversationId){
        // Overload outside the interface that always passes includeMsg as true.
        conversationEmchat.deleteConversationFromLocal(calreroId, conversationId,true);
    }
    @Override
    public void deleteConversationFromLocal(String calreroId,String conversationId,boolean includeMsg) {
        conversationEmchat.deleteConversationFromLocal(calreroId, conversationId,includeMsg);
    }

    /**
     * The server delete reports through the callback, while the two local
     * deleteConversationFromLocal forms above return nothing.
     */
    @Override
    public void deleteConversationFromServer(String calreroId,String conversationId, LPEMCommonCallback lpemCommonCallback) {
        conversationEmchat.deleteConversationFromServer(calreroId, conversationId, lpemCommonCallback);
    }

    /**
     * Local delete by a list of peer im ids, with includeMsg chosen by the caller; the next method
     * does the same from EMConversation objects.
     */
    @Override
    public void deleteLocalConversationByImId(String calreroId, List<String> toImIds, boolean includeMsg, LPEMCommonCallback lpemCommonCallback){
        conversationEmchat.deleteLocalConversationByImId(calreroId, toImIds, includeMsg, lpemCommonCallback);
    }

    @Override
    public void deleteLocalConversationByConversation(String calreroId, List<EMConversation> conversations, boolean includeMsg,LPEMCommonCallback lpemCommonCallback){
        conversationEmchat.deleteLocalConversationByConversation(calreroId, conversations, includeMsg, lpemCommonCallback);
    }

    /**
     * Local message removal for one conversation with no callback; the server form below reports
     * through lpemCommonCallback.
     */
    @Override
    public void deleteAllLocalMsgFromConversation(String calreroId, String conversationId) {
        conversationEmchat.deleteAllLocalMsgFromConversation(calreroId, conversationId);
    }

    @Override
    public void deleteAllServerMsgFromConversation(String calreroId,String conversationId, LPEMCommonCallback lpemCommonCallback) {
        conversationEmchat.deleteAllServerMsgFromConversation(calreroId, conversationId, lpemCommonCallback);
    }

    @Override
    public void updateConversations(String calreroId, List<EMConversation> emConversations) {
        conversationEmchat.updateConversations(calreroId, emConversations);
    }

    @Override
    public void markAllMessageFromConversationAsRead(String calreroId,String conversationId) {
        conversationEmchat.markAllMessageFromConversationAsRead(calreroId, conversationId);
    }

    /**
     * enterConversation answers through its callback, while exitConversation and
     * destroyConversation take only the ids.
     */
    @Override
    public void enterConversation(String calreroId,String conversationId, LPEMConversationCallback lpemConversationCallback) {
        conversationEmchat.enterConversation(calreroId, conversationId, lpemConversationCallback);
    }

    @Override
    public void exitConversation(String calreroId,String conversationId) {
        conversationEmchat.exitConversation(calreroId, conversationId);
    }

    @Override
    public void destroyConversation(String calreroId,String conversationId) {
        conversationEmchat.destroyConversation(calreroId, conversationId);
    }

    /**
     * Adding, deleting and deleting all top conversations each report through an
     * LPEMCommonCallback.
     */
    @Override
    public void addTopConversation(String calreroId,String conversationId, LPEMCommonCallback lpemCommonCallback) {
        conversationEmchat.addTopConversation(calreroId, conversationId, lpemCommonCallback);
    }

    @Override
    public void deleteTopConversation(String calreroId,String conversationId, LPEMCommonCallback lpemCommonCallback) {
        conversationEmchat.deleteTopConversation(calreroId, conversationId, lpemCommonCallback);
    }

    @Override
    public void deleteAllTopConversation(String calreroId,LPEMCommonCallback lpemCommonCallback) {
        conversationEmchat.deleteAllTopConversation(calreroId, lpemCommonCallback);
    }

    //----------------message----------------

    @Override
    public void sendMessage(EMMessage emMessage) { /** 消息发送*/
        // Message methods from here go to messageEmchat; send and update take only the EMMessage,
        // with no calreroId.
        messageEmchat.sendMessage(emMessage);
    }

    @Override
    public void updateMessage(EMMessage emMessage){ /** 消息更新*/
        messageEmchat.updateMessage(emMessage);
    }

    /**
     * 加载本地指定类型的历史消息
     */
    @Override
    public void loadLocalHistoryMessages(String calreroId,String toImId, long currentMessageId, int type, long msgtype, LPEMLoadMessageListener loadMessageListener) {
        messageEmchat.loadLocalHistoryMessages(calreroId,toImId, currentMessageId, type, msgtype, loadMessageListener);
    }

    /**
     * 加载本地历史消息
     */
    public void loadLocalHistoryMessages(String calreroId, String toImId, long currentMessageId, int type, LPEMLoadMessageListener loadMessageListener) {
        // Overload outside the interface: passes 0L as msgtype and leaves the handling of that
        // value to messageEmchat.
        messageEmchat.loadLocalHistoryMessages(calreroId,toImId, currentMessageId, type, 0L, loadMessageListener);
    }

    @Override
    public void loadServerHistoryMessages(String calreroId,String toImId, long currentPage, int pageSize, boolean includeLocal, LPEMLoadMessageListener loadMessageListener) {
        messageEmchat.loadServerHistoryMessages(calreroId, toImId, currentPage, pageSize, includeLocal, loadMessageListener);
    }

    /**
     * 从服务端加载历史消息记录,并包括本地消息
     */
    public void loadServerHistoryMessages(String calreroId,String toImId, long currentPage, int pageSize, LPEMLoadMessageListener loadMessageListener) {
        // Overload outside the interface, equal to the full form called with includeLocal true.
        messageEmchat.loadServerHistoryMessages(calreroId, toImId, currentPage, pageSize, true, loadMessageListener);
    }

    @Override
    public void markListened(String calreroId, String toImId, long currentMessageId) {
        // Marks by the given message id within the conversation with toImId.
        messageEmchat.markListened(calreroId, toImId, currentMessageId);
    }

    @Override
    public void deleteMessage(String calreroId,String toImId,long messageId){
        messageEmchat.deleteMessage(calreroId, toImId, messageId);
    }

    @Override
    public void revokeMessage(String calreroId,String toImId,long messageId,LPEMCommonCallback lpemLoadMessageListener){
        messageEmchat.revokeMessage(calreroId,toImId,messageId,lpemLoadMessageListener);
    }

    /**
     * File and thumbnail downloads take the message itself rather than ids and report through an
     * LPEMMessageListener.
     */
    @Override
    public void downloadMessageFile(EMMessage messageDTO, LPEMMessageListener listener){
        messageEmchat.downloadMessageFile(messageDTO,listener);
    }

    @Override
    public void downloadMessageThumb(EMMessage messageDTO, LPEMMessageListener listener){
        messageEmchat.downloadMessageThumb(messageDTO,listener);
    }

    //----------------------------------------------------
    public long getCacheDataSize(String calreroId){
        // Size comes from PathUtil per calreroId, not from the dispatcher.
        return PathUtil.getInstance().getStorageSize(calreroId);
    }

    public void clearCacheData(String calreroId){
        // Clears PathUtil storage for this calreroId. Unlike clearLocalData, it takes no callback.
        PathUtil.getInstance().clearStorage(calreroId);
    }

    //----------------------------------------------------

    public void searchInMesagePayload(String calreroId,List<String> searchKeys, long currentTimeMillis, int pageSize, boolean includeLocal, LPEMLoadMessageListener loadMessageListener){
        // Payload search skips messageEmchat and goes straight to the dispatcher, with searchKeys,
        // time, page size and includeLocal passed on unchanged.
        dispatcher.searchPayloadContent(calreroId,searchKeys, currentTimeMillis,pageSize, includeLocal,loadMessageListener);
    }

    public void getEMConversationsByToImIds(String calreroId,List<String> toImids,LPEMLoadConversationListener loadConversationListener){
        // Looks up conversations for several peer im ids in one dispatcher call, answered through
        // the listener.
        dispatcher.getEMConversationsByToImIds(calreroId,toImids,loadConversationListener);
    }

    /**
     * 把会话数据插入到sdk本地
     * @param calreroId
     * @param conversationInfos,loadConversationListener
     */
    public void insertConversations(String calreroId, List<ConversationInfo> conversationInfos,LPEMLoadConversationListener loadConversationListener){
        // Goes to the dispatcher directly, and results come back through loadConversationListener.
        dispatcher.insertConversations(calreroId,conversationInfos,loadConversationListener);
    }

    /**
     * 把消息数据插入到sdk本地
     * @param calreroId
     * @param msgInfos,loadMessageListener
     */
    public void inserMessages(String calreroId,List<MsgInfo> msgInfos,LPEMLoadMessageListener loadMessageListener){
        // Goes directly to the dispatcher's insertMessages and answers through
        // loadMessageListener.
        dispatcher.insertMessages(calreroId,msgInfos,loadMessageListener);
    }

    /**
     * 获取指定时间之前,所有会话中所有未读消息msgId
     * @param calreroId
     * @param millis 时间下限
     * @param listener
     */
    public void fetchAllUnReadLocalMinLimitTimeToImIds(String calreroId,long millis, LPEMFetchExpiredMessageCallback listener){
        // Both msgId fetch methods pass millis on unchanged; how the limit is compared with stored
        // times is decided by the dispatcher.
        dispatcher.fetchAllUnReadLocalMinLimitTimeToImIds(calreroId,millis,listener);
    }

    /**
     * 获取指定时间之前,所有会话中所有msgId
     * @param calreroId
     * @param millis 时间下限
     * @param listener
     */
    public void fetchAllLocalMinLimitTimeToImIds(String calreroId, long millis, LPEMFetchExpiredMessageCallback listener){
        dispatcher.fetchAllLocalMinLimitTimeToImIds(calreroId,millis,listener);
    }

    /**
     * 获取指定时间之前 所有会话
     * @param calreroId
     * @param millis 时间下限
     * @param listener
     */
    public void fetchAllLocalMinLimitTimeConversions(String calreroId, long millis, LPEMFetchExpiredConversationsCallback listener){
        dispatcher.fetchAllLocalMinLimitTimeConversions(calreroId,millis,listener);
    }

    /**
     * 清除指定时间之前的conversation
     * @param calreroId
     * @param millis 时间下限
     * @param listener
     */
    public void clearConversationBeforeMinLimitTime(String calreroId,long millis,LPEMCommonCallback listener) {
        // Conversations and messages each have their own clear here;
        // clearConversationsAndMessagesMinLimitTime below covers both in a single dispatcher call.
        dispatcher.clearConversationBeforeMinLimitTime(calreroId,millis,listener);
    }

    /**
     * 清除指定时间之前的message
     * @param calreroId
     * @param millis 时间下限
     * @param lpemCommonCallback
     */
    public void clearMessageBeforeMinLimitTime(String calreroId,long millis,LPEMCommonCallback lpemCommonCallback) {
        dispatcher.clearMessageBeforeMinLimitTime(calreroId,millis,lpemCommonCallback);
    }

    /**
     * 按会话维度同步本地未读消息数
     * @param calreroId
     * @param toImIds
     */
    public void syncLocalUnReadMessageCountToConversion(String calreroId,List<String> toImIds,LPEMCommonCallback lpemCommonCallback){
        // toImIds is passed on unchanged, and completion is reported through lpemCommonCallback.
        dispatcher.syncLocalUnReadMessageCountToConversion(calreroId,toImIds,lpemCommonCallback);
    }

    /**
     * 清除指定时间之前的会话和消息
     * @param calreroId
     * @param millis
     * @param lpemCommonCallback
     */
    public void clearConversationsAndMessagesMinLimitTime(String calreroId,long millis, LPEMCommonCallback lpemCommonCallback){
        dispatcher.clearConversationsAndMessagesMinLimitTime(calreroId,millis,lpemCommonCallback);
    }

    /**
     * Synchronous, unlike the callback-based dispatcher calls above, so the value is returned
     * directly.
     */
    public long getRemoteLastMsgTime(String calreroId){
        return dispatcher.getRemoteLastMsgTime(calreroId);
    }

    /**
     * Group calls go back to conversationEmchat, and each result type reaches the caller through
     * its LPEMGroupCommonCallback.
     */
    @Override
    public void addMembersIntoGroup(String calreroId, String groupId, final List<String> newMembers, LPEMGroupCommonCallback<GroupAddMembersData> callback) {
        conversationEmchat.addMembersIntoGroup(calreroId, groupId, newMembers, callback);
    }

    @Override
    public void removeMembersFromGroup(String calreroId,String groupId,List<String> members,LPEMGroupCommonCallback<GroupRemoveMembersResult> callback) {
       conversationEmchat.removeMembersFromGroup(calreroId,groupId,members,callback);
    }

    @Override
    public void quitGroupConversation(final String calreroId,final String groupId, LPEMGroupCommonCallback<BaseResult> listener) {
        conversationEmchat.quitGroupConversation(calreroId,groupId, listener);
    }
}
