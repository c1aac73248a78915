/*
 * Validates conversation requests for a logged-in IM user and forwards them to a shared
 * Dispatcher, which does the actual work. Most methods reject blank ids and then require
 * chatConfig to hold connection info for the imId. destroyConversation checks only for blank ids.
 * quitGroupConversation gets its login check through deleteConversationFromServer. Failures go to
 * the caller's callback where one is passed and are dropped silently otherwise. The class keeps
 * one piece of state, the open-conversation map: enterConversation fills it and exitConversation
 * drains it, so each conversation given to dispatcher.enterConversation is later given to
 * dispatcher.exitConversation when it is replaced or removed.
 */
package com.calrero.swift.emchat.inter.impl;

import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.inter.IConversationEmchat;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationCallback;
import com.calrero.swift.emchat.listener.LPEMGroupCommonCallback;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.Dispatcher;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.request.result.GroupAddMembersData;
import com.calrero.swift.emchat.request.result.GroupRemoveMembersResult;
import com.calrero.swift.emchat.utils.PathUtil;
import com.calrero.swift.emchat.utils.StringUtils;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.util.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationEmchatImp implements IConversationEmchat {
    /**
     * Used only through getConnectionInfo(imId); a null result is what every guarded method treats
     * as not logged in, with failure code 8 where a callback exists.
     */
    private ChatConfig chatConfig;
    /**
     * Receives every call that passes the guards; this class adds no caching, retry or threading
     * of its own around it.
     */
    private Dispatcher dispatcher;
    // 已经打开的会话
    private Map<String, EMConversation> openConversations = new HashMap<String, EMConversation>();

    public ConversationEmchatImp(Dispatcher dispatcher, ChatConfig chatConfig) {
        this.dispatcher = dispatcher;
        this.chatConfig = chatConfig;
    }

    /**
     * Blank ids or a missing connection return without calling the callback. Otherwise the pair is
     * recorded in PathUtil and the conversation is fetched through the dispatcher; entering
     * happens only once the fetch answers.
     */
    @Override
    public void enterConversation(final String imId, final String toImId, final LPEMConversationCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        // Recorded synchronously, before the asynchronous lookup, so PathUtil already names the
        // new peer while dispatcher.getConversation is still pending.
        PathUtil.getInstance().setOpenConversation(imId, toImId);
        dispatcher.getConversation(imId, toImId, new LPEMConversationCallback() {
            @Override
            public void onConversation(EMConversation conversation) {
                // Keyed by imId only, so each user has at most one open conversation. Entering a
                // second peer replaces the first entry, and the first is exited in the dispatcher.
                EMConversation previous = openConversations.put(imId, conversation);
                if (previous != null) {
                    dispatcher.exitConversation(previous);
                }
                // The previous conversation is exited first, then the new one is entered and the
                // pair is marked read, and only then is the caller told. The callback therefore
                // always receives a conversation that is already entered and read.
                dispatcher.enterConversation(conversation);
                dispatcher.markConversationAsRead(imId, toImId);
                if (callback != null) {
                    callback.onConversation(conversation);
                }
            }
        });
    }

    /**
     * The lookup uses imId alone; toImId is used only for the read mark. For example, after
     * entering (A, B), calling exit with (A, C) exits B's conversation and marks the A–C pair
     * read. If nothing is open for imId, nothing is exited and nothing is marked read.
     */
    @Override
    public void exitConversation(String imId, String toImId) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        EMConversation conversation = openConversations.remove(imId);
        if (conversation != null) {
            dispatcher.exitConversation(conversation);
            dispatcher.markConversationAsRead(imId, toImId);
        }
    }

    /**
     * Unlike the other methods it does not require connection info, and it leaves
     * openConversations untouched, so a conversation entered for imId stays in the map after this
     * call.
     */
    @Override
    public void destroyConversation(String imId, String toImId) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            return;
        }
        dispatcher.destroyConversation(imId, toImId);
    }

    /**
     * Blank ids or a missing connection return without invoking the callback; a passing call hands
     * the callback straight to the dispatcher.
     */
    @Override
    public void getCustomConversation(String imId, String conversationId, LPEMConversationCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(conversationId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        dispatcher.getCustomConversation(imId, conversationId, callback);
    }

    /**
     * Same guards as getCustomConversation. Unlike enterConversation, it does not record the pair
     * in PathUtil or add anything to openConversations.
     */
    @Override
    public void getConversation(String imId, String toImId, LPEMConversationCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        dispatcher.getConversation(imId, toImId, callback);
    }

    /**
     * Only imId is validated; the assistant id, role types, keyword, time range and sort type are
     * passed through unchanged. A blank imId fails with 80002 and a missing connection with 8,
     * both through onFail; a null callback silences both.
     */
    @Override
    public void loadConversations(String imId, String assistantImId, String[] roleTypes, String keyword, String startTime, String endTime, String sortType, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        // 检查是否登录IM
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadConversations(imId, assistantImId, roleTypes, keyword, startTime, endTime, sortType, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * The conversation cursor is turned into its time: a null last is sent as 0, and a
     * conversation whose getTime() is 1700 is sent as 1700. The call is then the same as the long
     * overload with that value.
     */
    @Override
    public void loadConversations(String imId, EMConversation last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            long lastTime = 0;
            if (last != null) {
                lastTime = last.getTime();
            }
            dispatcher.loadConversations(imId, lastTime, size, callback);

        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Same guards as above, with the cursor passed through as given; neither last nor size is
     * range-checked here.
     */
    @Override
    public void loadConversations(String imId, long last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadConversations(imId, last, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }

    }

    /**
     * The cursor comes from last.getTopTime(), not getTime() as in the other EMConversation
     * overloads. A null last still maps to 0 before the top-time loader is called.
     */
    @Override
    public void loadConversationsHasTopTime(String imId, EMConversation last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            long lastTime = 0;
            if (last != null) {
                lastTime = last.getTopTime();
            }
            dispatcher.loadConversationHasTopTime(imId, lastTime, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Same guards; the numeric cursor goes straight to dispatcher.loadConversationHasTopTime.
     */
    @Override
    public void loadConversationsHasTopTime(String imId, long last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadConversationHasTopTime(imId, last, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * The cursor comes from getTime(), with 0 for a null last, and is passed to the dispatcher's
     * no-top-time loader.
     */
    @Override
    public void loadConversationsNoTopTime(String imId, EMConversation last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            long lastTime = 0;
            if (last != null) {
                lastTime = last.getTime();
            }
            dispatcher.loadConversationsNoTopTime(imId, lastTime, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    @Override
    public void loadConversationsNoTopTime(String imId, long lastTime, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadConversationsNoTopTime(imId, lastTime, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Same cursor rule as loadConversations: getTime() of last, or 0 for null. The request then
     * goes to the dispatcher's server-load path instead of the local one.
     */
    @Override
    public void loadConversationsFromServer(String imId, EMConversation last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            long lastTime = 0;
            if (last != null) {
                lastTime = last.getTime();
            }
            dispatcher.loadConversationFromServer(imId, lastTime, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    @Override
    public void loadConversationsFromServer(String imId, long last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadConversationFromServer(imId, last, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Takes no cursor or size, so every top conversation is requested in one dispatcher call once
     * imId passes the blank and login checks.
     */
    @Override
    public void loadAllTopConversationFromServer(String imId, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadAllTopConversationFromServer(imId, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Uses only a numeric cursor and has no EMConversation overload; the checks are the same as
     * the other loaders.
     */
    @Override
    public void loadUnReadConversations(String imId, long last, int size, LPEMLoadConversationListener callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFail(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.loadUnReadConversations(imId, last, size, callback);
        } else {
            if (null != callback) {
                callback.onFail(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * There is no callback, so blank ids or a missing connection end the call silently.
     * deleteLocalMsg is passed through to decide whether local messages go too.
     */
    @Override
    public void deleteConversationFromLocal(String imId, String toImId, boolean deleteLocalMsg) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        dispatcher.deleteConversationFromLocal(imId, toImId, deleteLocalMsg);
    }

    /**
     * Reports through onFailed rather than onFail. Code 80002 covers either id being blank, and 8
     * covers the not-logged-in case.
     */
    @Override
    public void deleteConversationFromServer(String imId, final String toImId, final LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            if (null != callback) {
                callback.onFailed(new LPEMException(80002, "imId/toImId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.deleteConversationFromServer(imId, toImId, callback);
        } else {
            if (null != callback) {
                callback.onFailed(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * An empty list counts as done: onSuccess fires before the login check, so even a user without
     * connection info gets success. A non-empty list is handed over as given, without checking its
     * entries for blanks or duplicates.
     */
    @Override
    public void deleteLocalConversationByImId(String imId, List<String> toImIds, boolean deleteLocalMsg, LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFailed(new LPEMException(80002, "imId/toImId不能为空"));
            }
            return;
        }
        if (ListUtils.isEmpty(toImIds)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.deleteConversionByImId(imId, toImIds, deleteLocalMsg, callback);
        } else {
            if (null != callback) {
                callback.onFailed(new LPEMException(8, "用户还没有登录IM"));
            }
        }

    }

    /**
     * Same order as deleteLocalConversationByImId: a blank imId fails, an empty list succeeds at
     * once, and only a non-empty list needs connection info.
     */
    @Override
    public void deleteLocalConversationByConversation(String imId, List<EMConversation> toDeleteConversation, boolean deleteLocalMsg, LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFailed(new LPEMException(80002, "imId/toImId不能为空"));
            }
            return;
        }
        if (ListUtils.isEmpty(toDeleteConversation)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.deleteConversionByConversion(imId, toDeleteConversation, deleteLocalMsg, callback);
        } else {
            if (null != callback) {
                callback.onFailed(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Bad ids or a missing connection return silently. The dispatcher is called with a fixed 0L as
     * its third argument.
     */
    @Override
    public void deleteAllLocalMsgFromConversation(String imId, String toImId) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        dispatcher.deleteAllLocalMsgFromConversation(imId, toImId, 0L);
    }

    /**
     * The server-side counterpart reports through the callback: 80002 for blank ids and 8 when not
     * logged in.
     */
    @Override
    public void deleteAllServerMsgFromConversation(String imId, String toImId, final LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            if (null != callback) {
                callback.onFailed(new LPEMException(80002, "imId/toImId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.deleteAllServerMsgFromConversation(imId, toImId, callback);
        } else {
            if (null != callback) {
                callback.onFailed(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * The checks run in the order blank imId, connection, then list. A null or empty list sends
     * nothing, and nothing is reported because the method has no callback.
     */
    @Override
    public void updateConversations(String imId, List<EMConversation> emConversations) {
        if (StringUtils.isBlank(imId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        if (emConversations != null && emConversations.size() > 0) {
            dispatcher.updateConversations(imId, emConversations);
        }
    }

    /**
     * Issues the same read mark that enterConversation and exitConversation send, but leaves
     * openConversations untouched.
     */
    @Override
    public void markAllMessageFromConversationAsRead(String imId, String toImId) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            return;
        }
        if (chatConfig.getConnectionInfo(imId) == null) {
            return;
        }
        dispatcher.markConversationAsRead(imId, toImId);
    }

    /**
     * Pinning shares its checks with deleteTopConversation: 80002 when either id is blank, 8 when
     * not logged in, both via onFailed.
     */
    @Override
    public void addTopConversation(String imId, final String toImId, final LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            if (null != callback) {
                callback.onFailed(new LPEMException(80002, "imId/toImId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.addTopConversation(imId, toImId, callback);
        } else {
            if (null != callback) {
                callback.onFailed(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    @Override
    public void deleteTopConversation(String imId, final String toImId, final LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId) || StringUtils.isBlank(toImId)) {
            if (null != callback) {
                callback.onFailed(new LPEMException(80002, "imId/toImId不能为空"));
            }
            return;
        }
        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.deleteTopConversation(imId, toImId, callback);
        } else {
            if (null != callback) {
                callback.onFailed(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Only imId is checked; clearing all top conversations needs no peer id.
     */
    @Override
    public void deleteAllTopConversation(String imId, final LPEMCommonCallback callback) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onFailed(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }

        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.deleteAllTopConversation(imId, callback);
        } else {
            if (null != callback) {
                callback.onFailed(new LPEMException(8, "用户还没有登录IM"));
            }
        }
    }

    /**
     * Checks run in the order imId, groupId, member list, then connection, and only the first
     * failure is reported through onException. Unlike the delete methods, a null or empty member
     * list fails with 80005 instead of succeeding.
     */
    @Override
    public void addMembersIntoGroup(
            String imId,
            String groupId,
            List<String> addImIds,
            final LPEMGroupCommonCallback<GroupAddMembersData> callback
    ) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onException(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (StringUtils.isBlank(groupId)) {
            if (null != callback) {
                callback.onException(new LPEMException(80002, "groupId不能为空"));
            }
            return;
        }
        if (addImIds == null || addImIds.size() == 0) {
            if (null != callback) {
                callback.onException(new LPEMException(80005, "要添加的成员列表为空"));
            }
            return;
        }

        if (chatConfig.getConnectionInfo(imId) != null) {
            dispatcher.addMembersIntoGroup(imId, groupId, addImIds, callback);
        } else {
            if (null != callback) {
                callback.onException(new LPEMException(8, "用户还没有登录IM"));
            }
        }

    }

    /**
     * Quitting deletes the group's conversation on the server, passing groupId as the peer id.
     * Blank imId or groupId is caught here first, so the error text names the specific field
     * instead of the generic imId/toImId text.
     */
    @Override
    public void quitGroupConversation(
            String imId,
            String groupId,
            final LPEMGroupCommonCallback<BaseResult> callback
    ) {
        if (StringUtils.isBlank(imId)) {
            if (null != callback) {
                callback.onException(new LPEMException(80002, "imId不能为空"));
            }
            return;
        }
        if (StringUtils.isBlank(groupId)) {
            if (null != callback) {
                callback.onException(new LPEMException(80002, "groupId不能为空"));
            }
            return;
        }

        // Adapts the common callback to the group callback. Success becomes onSuccess(null), since
        // no BaseResult is produced. Any failure goes to onException, including the not-logged-in
        // case raised inside deleteConversationFromServer.
        deleteConversationFromServer(imId, groupId, new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess(null);
            }

            @Override
            public void onFailed(LPEMException e) {
                if (callback != null)
                    callback.onException(e);
            }
        });
    }

    @Override
    public void removeMembersFromGroup(
            String imId,
            String groupId,
            List<String> removeImIds,
            final LPEMGroupCommonCallback<GroupRemoveMembersResult> callback
    ) {
        if (callback != null) {
            callback.onException(new LPEMException(310, "暂不支持踢出群成员"));
        }
    }

}
