/*
 * Runs a one-time, per-user cleanup of group-chat data that is driven by the server.
 * checkAndUpdate registers the listener and checks the stored "cleaned" flag. It then calls
 * preUpdate, which works in the background to pick a start time from the oldest local group
 * conversation and any stored progress. makeGroupTalkDatabaseClear then pages conversations from
 * the server, wipes and re-saves the group ones through reflection on Dispatcher internals, and
 * calls itself again until an empty page arrives. Progress and the final flag live in the "emChat"
 * SharedPreferences. Listeners are notified once on success or failure, after which the singleton
 * is dropped.
 */
package com.calrero.swift.emchat.compat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calrero.swift.emchat.LPChat;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.exception.LPEMHttpException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.message.ChatType;
import com.calrero.swift.emchat.message.Dispatcher;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.Helper;
import com.calrero.swift.emchat.message.cache.ConversionCache;
import com.calrero.swift.emchat.request.ModelCallback;
import com.calrero.swift.emchat.request.param.ConversationsParam;
import com.calrero.swift.emchat.request.result.ConversationInfo;
import com.calrero.swift.emchat.request.result.ConversationsResult;
import com.calrero.swift.emchat.urls.BasicConfig;
import com.calrero.swift.emchat.utils.LogUtil;
import com.calrero.swift.emchat.utils.config.ChatConfig;
import com.calrero.swift.httpclient.bean.result.BaseResult;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class EmchatForceUpdate {

    /**
     * Application context, set in checkAndUpdate and used to build each NetOperate request.
     */
    private Context application;
    /**
     * Fetched in preUpdate; its private conversationDispatcher and messageDispatcher fields are
     * read by reflection.
     */
    private Dispatcher dispatcher;
    /**
     * User id that forms the preference keys, the conversation-cache lookup and the reflective
     * calls; it must be set through set() before checkAndUpdate.
     */
    private String myImId;
    /**
     * Server query cursor. preUpdate seeds it, and each page then moves it forward to the largest
     * latestMsgTime seen.
     */
    private long startTime;

    /**
     * Running count of conversations received across all pages, used only for logging.
     */
    private int totalSize = 0;

    private static final String TAG = EmchatForceUpdate.class.getSimpleName() + " - GroupTalk";

    /**
     * One of the Status values; RUNNING makes further checkAndUpdate calls only queue their
     * listener.
     */
    private int status;

    private final int PAGE_SIZE = 30;

    /**
     * Assigned in checkAndUpdate only after the config check passes; every later preference read
     * or write relies on it.
     */
    private SharedPreferences sp;

    /**
     * Listeners waiting for the outcome. Equal listeners are stored once, and all of them are
     * notified by callbackSuccess or callbackFailed.
     */
    private HashSet<LPEMCommonCallback> callback = new HashSet<>();


    private EmchatForceUpdate() {

    }

    private static volatile EmchatForceUpdate ins = null;

    private static WeakReference<EmchatForceUpdate> ref = null;

    /**
     * Creates the instance lazily under the class lock. After reset() the next call returns a
     * fresh instance with default fields, so set() has to be called again.
     */
    public static synchronized EmchatForceUpdate ins() {
        if (ins == null) {
            ins = new EmchatForceUpdate();
        }

        if (ref != null) {
            ref.clear();
        }
        ref = new WeakReference<>(ins);
        return ins;
    }

    /**
     * Called after every success or failure so that the next run starts from a new instance; code
     * still holding the old reference keeps using the old object.
     */
    public static synchronized void reset() {
        ins = null;
        ref = null;
    }

    /**
     * Writes into the instance returned by ins() and returns that instance, which is not
     * necessarily the receiver.
     */
    public EmchatForceUpdate set(long startTime, String imId) {
        EmchatForceUpdate ins = ins();
        ins.startTime = startTime;
        ins.myImId = imId;
        return ins;
    }

    /**
     * Marks DONE and calls onSuccess on each non-null listener on the calling thread while holding
     * the instance lock, then drops the singleton.
     */
    private synchronized void callbackSuccess() {
        status = Status.DONE;
        for (LPEMCommonCallback r : callback) {
            if (r != null) {
                r.onSuccess();
            }
        }
        LogUtil.showLog(TAG + " callback success...");
        reset();
    }

    /**
     * Same as callbackSuccess but sets DEFAULT, so a later checkAndUpdate on this instance would
     * be allowed to run again.
     */
    private synchronized void callbackFailed(LPEMException e) {
        status = Status.DEFAULT;
        for (LPEMCommonCallback r : callback) {
            if (r != null) {
                r.onFailed(e);
            }
        }
        LogUtil.showLog(TAG + " callback failed: " + e);
        reset();
    }

    /**
     * Key of the per-user completion flag; for myImId "u1" it is "u1_i_cleaned".
     */
    private String key() {
        return myImId + "_i_cleaned";
    }

    /**
     * Key holding the start time of the last page that was fully processed; for "u1" it is
     * "u1_clean_stored_time".
     */
    private String keyTime() {
        return String.format("%s_clean_stored_time", myImId);
    }

    /* 是否需要强制升级 */
    private boolean shouldUpdate(String imId) {
        // An empty id is reported as failure code -169002 here, which is why checkAndUpdate skips
        // its own success callback in that case.
        if (TextUtils.isEmpty(imId)) {
            callbackFailed(new LPEMException(-169002, "imId为空"));
            return false;
        }

        boolean cleanedOnce = sp.getBoolean(key(), false);
        if (cleanedOnce) {
            return false;
        }
        return true;
    }

    /**
     * Converts a transport error into an LPEMHttpException that carries the error's msgcode and
     * message.
     */
    private void onFailed(HttpErrorProxy proxy, ModelCallback callback) {
        callback.failed(new LPEMHttpException(proxy.msgcode, proxy.getMessage()));
    }

    /**
     * Returns true only for a non-null result whose flag is not 0. Otherwise the callback gets
     * failed (null result or an exception while reading fields) or onBizFailed (flag 0), and the
     * caller must stop.
     */
    private boolean handleStatus(BaseResult result, ModelCallback callback) {
        if (result == null) {
            callback.failed(new LPEMHttpException(""));
            return false;
        }

        try {
            if (result.flag == 0) {
                callback.onBizFailed(result.code, result.msg);
                return false;
            }
        } catch (Exception e) {
            callback.failed(new LPEMHttpException(e.getMessage()));
            return false;
        }
        return true;
    }

    /**
     * 网络请求, 获取该用户的聊天会话列表
     *
     * @param imId
     * @param callback
     */
    public void getConversationFromServer(String imId, long startTime, int pageSize, final ModelCallback<List<ConversationInfo>> callback) {
        // A missing LPChat or ChatConfig throws, but a missing contacts URL is reported through
        // the callback instead.
        LPChat chat = LPChat.getInstance();
        if (chat == null) {
            throw new IllegalArgumentException("没有初始化LPChat");
        }

        ChatConfig chatConfig = chat.getChatConfig();
        if (chatConfig == null) {
            throw new IllegalArgumentException("没有配置ChatConfig");
        }

        BasicConfig basicConfig = chatConfig.getBasicConfig(imId);
        if (basicConfig == null || (basicConfig.getContactsUrl() == null)) {
            callback.failed(new LPEMHttpException("没有初始化url"));
            return;
        }

        String url = basicConfig.getContactsUrl();
        ConversationsParam param = new ConversationsParam(chatConfig.getImApp(), imId, startTime, pageSize);
        param.forward = 1;

        NetOperate operate = new NetOperate(application);
        operate.urlV1(url).param(param)
                .doRequestV1(new NetOperate.SimpleRequestCallBack<ConversationsResult>() {
                    @Override
                    public void onResponse(ConversationsResult result) {

                        // handleStatus has already notified the callback when it returns false.
                        if (!handleStatus(result, callback)) {
                            return;
                        }
                        // The list may be null; makeGroupTalkDatabaseClear treats null the same as
                        // an empty page, which ends the run.
                        callback.success(result.data.list);

                        // A null page counts as zero.
                        totalSize += result.data.list == null ? 0 : result.data.list.size();

                        LogUtil.showLog("[GroupTalk] has updated '" + totalSize + "' 个");
                    }

                    @Override
                    public void onErrorResponse(HttpErrorProxy error) {
                        onFailed(error, callback);
                    }
                }, ConversationsResult.class, null, false);

    }

    /**
     * 回调会话更新
     *
     * @param needCallback
     */
    private void callbackConversationChange(List<EMConversation> needCallback) {
        // Keeps only conversations whose peer id is found in this user's ConversionCache,
        // collapsing equal ones through the HashSet. If any remain, it passes them with myImId to
        // a two-argument callbackConversationChange found reflectively on Callbacks.
        try {
            Set<EMConversation> filterList = new HashSet();
            boolean hasTarget = false;
            // 过滤持久化消息账号的会话
            ConversionCache cache = LPChat.getInstance().getChatConfig().getConversationCache(myImId);
            for (Iterator<EMConversation> it = needCallback.listIterator(); it.hasNext(); ) {
                EMConversation temp = it.next();
                if (cache.get(temp.getToImId()) != null) {
                    filterList.add(temp);
                    hasTarget = true;
                }
            }

            if (hasTarget) {
                // 反射调用Callbacks的callbackConversationChange方法
                Class<?> callbackClz = Class.forName("com.calrero.swift.emchat.message.Callbacks");
                Method callbackFunc = null;
                Method[] methods = callbackClz.getDeclaredMethods();
                for (Method method : methods) {
                    if (method.getName().equals("callbackConversationChange") && method.getParameterTypes().length == 2) {
                        callbackFunc = method;
                        break;
                    }
                }
                if (callbackFunc != null) {
                    callbackFunc.setAccessible(true);
                    callbackFunc.invoke(callbackClz, myImId, new ArrayList<>(filterList));
                }
            }
        } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.showLog(e.getMessage());
        }
    }


    /**
     * 将最新会话s 保存至本地
     *
     * @param list
     * @throws IllegalArgumentException
     */
    private void updateLocalGroupConversations(String oppositeImId, long startTime, List<ConversationInfo> list) throws IllegalArgumentException {
        // First deletes all local messages of each given conversation, then saves the list under
        // oppositeImId (callers pass myImId), reports the saved conversations and records
        // startTime. Every exception is rethrown as IllegalArgumentException with the same prefix.
        try {
            Field fieldStr = dispatcher.getClass().getDeclaredField("conversationDispatcher");
            Field messageStr = dispatcher.getClass().getDeclaredField("messageDispatcher");
            fieldStr.setAccessible(true);
            messageStr.setAccessible(true);
            Object conDispatcher = fieldStr.get(dispatcher);
            Object msgDispatcher = messageStr.get(dispatcher);

            // Both private methods are looked up by exact parameter types, so a signature change
            // shows up as NoSuchMethodException and the step fails.
            Method methodSave = conDispatcher.getClass().getDeclaredMethod("saveConversation", String.class, List.class);
            Method deleteMsg = msgDispatcher.getClass().getDeclaredMethod("deleteAllLocalMsgFromConversation", String.class, String.class, long.class);
            methodSave.setAccessible(true);
            deleteMsg.setAccessible(true);


            // Deletion runs for every conversation before the single save call; the literal 0 is
            // widened to the long parameter.
            for (ConversationInfo info : list) {
                LogUtil.showLog(TAG + String.format(" deleting all local message <imId: %s, oppositeImId: %s>", info.imId, info.oppositeImId));
                deleteMsg.invoke(msgDispatcher, info.imId, info.oppositeImId, 0);
            }

            // Only a non-empty saved list triggers the change notification.
            List<EMConversation> saveList = (List<EMConversation>) methodSave.invoke(conDispatcher, oppositeImId, list);
            if (saveList != null && saveList.size() > 0) {
                LogUtil.showLog(TAG + String.format(" callback conversation changed with size: %d", saveList.size()));
                callbackConversationChange(saveList);
            }

            // 将成功的startTime, 记录下来
            sp.edit().putLong(keyTime(), startTime).commit();

        } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            // Both catch branches produce the same exception, so callers see one failure type.
            throw new IllegalArgumentException("[GroupTalk数据清洗]：" + e.getMessage());
        } catch (Exception e) {
            throw new IllegalArgumentException("[GroupTalk数据清洗]：" + e.getMessage());
        }
    }

    /**
     * 数据清洗处理
     *
     * @param imId
     */
    private void makeGroupTalkDatabaseClear(String imId) {
        // Handles one page. Each non-empty page ends by calling this method again with the
        // advanced startTime, and the run stops only on an empty page or a failure.
        LogUtil.showLog(TAG + String.format(" makeGroupTalkDatabaseClear(imId: %s, startTime: %d)", imId, startTime));
        getConversationFromServer(imId, startTime, PAGE_SIZE, new ModelCallback<List<ConversationInfo>>() {
            @Override
            public void success(final List<ConversationInfo> list) {
                // End of data: listeners are notified first (callbackSuccess also calls reset()),
                // then the flag is set and the stored time removed through this instance's sp.
                if (list == null || list.size() == 0) {
                    LogUtil.showLog(TAG + " makeGroupTalkDatabaseClear >> success");
                    callbackSuccess();
                    sp.edit().putBoolean(key(), true).remove(keyTime()).commit();
                } else {
                    List<ConversationInfo> groupChat = new ArrayList<>();
                    boolean cleared = false;
                    // Keeps the cursor this request used before the loop moves startTime. That
                    // earlier value is what gets stored, so a restart asks for this page again.
                    // Example: cursor 1000 and latest times 1500 and 1800 give a next request at
                    // 1800, with 1000 stored.
                    final long tempStartTime = startTime;
                    StringBuilder sb = new StringBuilder(TAG + "shouldUpdate: false oppositeImId list: ");
                    for (ConversationInfo tempInfo : list) {
                        // 群聊记录
                        if (ChatType.GROUP.getValue().equals(tempInfo.chatType)) {
                            groupChat.add(tempInfo);
                            cleared = true;
                        }
                        if (LogUtil.isDebug()) {
                            sb.append(tempInfo.oppositeImId + ", ");
                        }

                        // 更新startTime 值
                        if (startTime < tempInfo.latestMsgTime) {
                            startTime = tempInfo.latestMsgTime;
                        }
                    }
                    LogUtil.showLog(sb.toString());
                    if (cleared) {
                        // The wipe and save run off the caller's thread, and the next page is
                        // requested from that background thread after they finish.
                        Helper.runInBackground(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 保存群聊会话并清理其本地消息
                                    updateLocalGroupConversations(myImId, tempStartTime, groupChat);
                                    // 继续查询服务端
                                    makeGroupTalkDatabaseClear(imId);
                                } catch (Exception e) {
                                    // 本地处理，直接回调
                                    callbackFailed(new LPEMException(-1, e.getMessage()));
                                }
                            }
                        });
                    } else {
                        // 将成功的startTime, 记录下来
                        sp.edit().putLong(keyTime(), tempStartTime).commit();
                        // 继续查询服务端
                        makeGroupTalkDatabaseClear(imId);
                    }
                }
            }

            @Override
            public void onBizFailed(String errorCode, String errorMessage) {
                // Business and transport failures both end the run through callbackFailed, leaving
                // the stored time at the last completed page.
                callbackFailed(new LPEMException(errorCode, errorMessage));
            }

            @Override
            public void failed(LPEMHttpException e) {
                callbackFailed(new LPEMException(e.getCode(), e.getMsg()));
            }
        });
    }

    /**
     * 数据清洗的预处理
     * @param onReady: 数据清洗前的预处理之后的 Runnable 回调
     */
    public void preUpdate(final Runnable onReady) {
        // Runs the lookup in the background and calls onReady only when clearing should go ahead.
        // When there is no group conversation, it reports success itself instead.
        dispatcher = LPChat.getInstance().getDispatcher();
        if (dispatcher == null) {
            callbackFailed(new LPEMException(-1, String.format("%s: [GroupTalk数据清洗]：没有配置Dispatcher", TAG)));
            return;
        }

        Helper.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // Asks the private conversation dispatcher for the user's first group
                    // conversation through reflection.
                    Field fieldStr = dispatcher.getClass().getDeclaredField("conversationDispatcher");
                    fieldStr.setAccessible(true);
                    Object conDispatcher = fieldStr.get(dispatcher);
                    Method methodSave = conDispatcher.getClass().getDeclaredMethod("getFirstGroupTalkConversation", String.class);
                    methodSave.setAccessible(true);
                    EMConversation emconversation = (EMConversation) methodSave.invoke(conDispatcher, myImId);

                    // 没有群聊会话，直接标记清洗完成
                    if (emconversation == null) {
                        // With no group conversation there is nothing to clear: success is
                        // reported, the flag is set and onReady is never run.
                        callbackSuccess();
                        sp.edit().putBoolean(key(), true).remove(keyTime()).commit();
                    } else {
                        // 以该会话时间提前一分钟作为查询起点
                        ins().startTime = emconversation.getTime() - 60 * 1000;

                        // 指定 onReady Runnable 之前的检查
                        if (sp.contains(keyTime())) {
                            // Resumes from the later of the conversation time minus one minute and
                            // the stored progress. Example: time 100000 gives 40000; a stored
                            // 70000 raises it to 70000.
                            long timeStored = sp.getLong(keyTime(), 0L);
                            if (ins().startTime < timeStored) {
                                ins().startTime = timeStored;
                            }
                        }

                        if (onReady != null)  onReady.run();
                    }
                } catch (NoSuchFieldException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                    // If reflection fails, onReady still runs, so clearing goes ahead with
                    // whatever startTime was already set, for example through set().
                    if (onReady != null)  onReady.run();
                } catch (Exception e) {
                    if (onReady != null)  onReady.run();
                }
            }
        });
    }

    /**
     * 检查并执行群聊数据清洗
     *
     * @param context
     * @param callback
     * @throws IllegalArgumentException
     */
    public synchronized void checkAndUpdate(Context context, LPEMCommonCallback callback) throws IllegalArgumentException {
        // The listener is added before the RUNNING check, so a caller arriving mid-run is notified
        // when that run ends.
        this.callback.add(callback);
        if (status == Status.RUNNING) {
            return;
        }
        status = Status.RUNNING;

        application = context.getApplicationContext();
        ChatConfig chatConfig = LPChat.getInstance().getChatConfig();
        // Without config the singleton is dropped but no listener is notified, and this instance
        // keeps RUNNING.
        if (chatConfig == null || chatConfig.getBasicConfig(myImId) == null) {
            reset();
            return;
        } else {
            sp = context.getSharedPreferences("emChat", Context.MODE_PRIVATE);
        }

        // When the flag is already set, success is reported at once. For an empty id, shouldUpdate
        // has already reported failure, so success is skipped.
        if (!shouldUpdate(myImId)) {
            if (!TextUtils.isEmpty(myImId)) {
                callbackSuccess();
            }
            return;
        }

        // 在 makeGroupTalkDatabaseClear 之前的异步检查
        preUpdate(new Runnable() {
            @Override
            public void run() {
                // 开始数据清洗
                makeGroupTalkDatabaseClear(myImId);
            }
        });
    }

    /**
     * DONE is set on success and DEFAULT after a failure; RUNNING is set only by checkAndUpdate.
     */
    private interface Status {
        int DEFAULT = 0;
        int RUNNING = 1;
        int DONE = 2;
    }
}
