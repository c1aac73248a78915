/*
 * Manages the conversation list for the current IM account: a three-step startup chain, loaders
 * that read conversations from the local database or the server, and a backfill that fills in each
 * conversation's local ext JSON from server user info. Each step of the chain runs only while its
 * per-account SharedPreferences flag (default true) is set, and the step clears the flag once it
 * finishes. Loaded lists go through filterInfoNotValidList, which keeps only conversations whose
 * ext is missing or invalid. Those are sent to updateConversationExtraInfo, which requests user
 * info, rewrites their ext on the application's single thread executor and writes them back
 * through updateConversations.
 */
package com.calrero.im.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calrero.base.bean.IMUserInfoBean;
import com.calrero.base.net.param.IMUserInfoParam;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.ConversationExt;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.net.result.IMUserInfoResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.IMDataMigration;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.httpclient.inters.impl.NetOperate;
import com.calrero.swift.util.ListUtils;
import com.calrero.td.base.utils.SPUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConversationManager {

    /**
     * Eager singleton built when the class loads; with the private constructor, every caller
     * shares this one instance.
     */
    private static ConversationManager manager = new ConversationManager();

    public static ConversationManager getInstance() {
        return manager;
    }

    private ConversationManager() {
    }

    /**
     * On failure, loadConversationFromServer delivers null, while the local loaders here deliver
     * an empty list, so only the server path uses null to mean failure.
     */
    public interface OnLoadConversationListener {
        void onLoadResult(List<EMConversation> result);
    }

    /**
     * The steps are strictly sequential: each one starts only from the previous step's onComplete.
     * A step whose flag says it is not needed completes at once so the chain moves on.
     */
    public void initConversation() {
        initConversationFirstStep(new OnCompleteListener() {
            @Override
            public void onComplete() {
                IMLog.i("initConversation first step complete");
                initConversationSecondStep(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        IMLog.i("initConversation second step complete");
                        initConversationThirdStep(new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                IMLog.i("initConversation third step complete");
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * 从老数据库中迁移数据
     *
     * @param completeListener
     */
    private void initConversationFirstStep(final OnCompleteListener completeListener) {
        // Defaults to true, so the first run for a given IM id migrates its data.
        if (isNeedTransferFromOldDatabase()) {
            final long startTime = System.currentTimeMillis();
            IM.getClient().transferFromOldDatabase(getIMId(), new IMDataMigration.DataMigrationListener() {
                @Override
                public void onStart() {
                    IMLog.i("start transferFromOldDatabase");
                }

                @Override
                public void onFinish() {
                    IMLog.i("initConversationFirstStep-transferFromOldDatabase end，time：" + (System.currentTimeMillis() - startTime));
                    // The flag is cleared and step two starts only from onFinish, so the chain
                    // waits for the migration to report its end.
                    setTransferFromOldDatabase();
                    completeListener.onComplete();
                }
            });
        } else {
            completeListener.onComplete();
        }
    }

    /**
     * 从服务器上拉取会话
     *
     * @param completeListener
     */
    private void initConversationSecondStep(final OnCompleteListener completeListener) {
        // Fetches one page of 30 conversations, starting from the remote last message time
        // reported by the client.
        if (isNeedLoadServerConversion()) {
            loadConversationFromServer(getRemoteLastMsgTime(), 30,
                    new OnLoadConversationListener() {
                        @Override
                        public void onLoadResult(List<EMConversation> result) {
                            IMLog.i("initConversationSecondStep loadConversationFromServer，data size：" + (result == null ? 0 : result.size()));
                            // A null result only comes from the server failure path, so the flag
                            // stays set and the next start retries; an empty list still counts as
                            // loaded.
                            if (result != null) {
                                setServerConversionLoaded();
                            }
                            // Completes whether or not the fetch succeeded, so step three runs
                            // either way.
                            completeListener.onComplete();
                        }
                    });
        } else {
            completeListener.onComplete();
        }
    }

    /**
     * 从本地拉取会话列表，更新会话列表额外信息
     *
     * @param completeListener
     */
    private void initConversationThirdStep(final OnCompleteListener completeListener) {
        if (!isNeedLoadConversionExtraInfo()) {
            completeListener.onComplete();
        } else {
            // Reads the first 100 local conversations (lastMsgTime 0) and backfills only those
            // whose ext needs it.
            loadConversationFromLocal(0, 100, new OnLoadConversationListener() {
                @Override
                public void onLoadResult(final List<EMConversation> result) {
                    IMLog.i("initConversationThirdStep loadConversationFromLocal，data count：" + (result == null ? 0 : result.size()));
                    List<EMConversation> filterList = filterInfoNotValidList(result);
                    // When nothing needs an update, the flag is left set, so this check runs again
                    // on the next start.
                    if (ListUtils.isEmpty(filterList)) {
                        completeListener.onComplete();
                    } else {
                        final long startTime = System.currentTimeMillis();
                        updateConversationExtraInfo(filterList, new OnLoadConversationListener() {
                            @Override
                            public void onLoadResult(List<EMConversation> result) {
                                IMLog.i("initConversationThirdStep-loadConversationFromLocal-updateConversationExtraInfo，data count：" + (result == null ? 0 : result.size()) + ", time：" + (System.currentTimeMillis() - startTime));
                                // updateConversationExtraInfo also calls back on request errors,
                                // so the flag is cleared even when the backfill could not reach
                                // the server.
                                setConversionExtraInfoLoaded();
                                completeListener.onComplete();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 会话列表从服务器上拉取，并更新本地数据
     *
     * @param loadConversationListener
     */
    public void loadConversationFromServerWithWholeInfo(final OnLoadConversationListener loadConversationListener) {
        // On a server failure the result is null; filterAndUpdate finds nothing to update and
        // passes that null straight to the caller's listener.
        loadConversationFromServer(new OnLoadConversationListener() {
            @Override
            public void onLoadResult(final List<EMConversation> result) {
                filterAndUpdate(result, loadConversationListener);
            }
        });
    }

    /**
     * 从appserver获取会话列表，自动获取最后一条消息时间，每页条数30条
     *
     * @param listener
     */
    public void loadConversationFromServer(final OnLoadConversationListener listener) {
        loadConversationFromServer(getRemoteLastMsgTime(), 30, listener);
    }

    /**
     * 从appserver获取会话列表
     *
     * @param lastMsgTime
     * @param pageSize
     * @param listener
     */
    public void loadConversationFromServer(long lastMsgTime, int pageSize, final OnLoadConversationListener listener) {
        final long startTime = System.currentTimeMillis();
        IM.getClient().loadConversationsFromServer(lastMsgTime, pageSize, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> conversations) {
                IMLog.i("loadConversationFromServer，data count：" + (conversations == null ? 0 : conversations.size()) + ", time：" + (System.currentTimeMillis() - startTime));
                // A null success payload becomes an empty list, so null reaches the listener only
                // from onFail.
                listener.onLoadResult(conversations == null ? new ArrayList<EMConversation>() : conversations);
            }

            @Override
            public void onFail(LPEMException e) {
                listener.onLoadResult(null);
            }
        });
    }

    /**
     * 从本地数据库获取数据
     *
     * @param lastMsgTime
     * @param pageSize
     * @param listener
     */
    public void loadConversationFromLocal(long lastMsgTime, int pageSize, final OnLoadConversationListener listener) {
        final long startTime = System.currentTimeMillis();
        IM.getClient().loadConversationsFromLocal(lastMsgTime, pageSize, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> conversations) {
                IMLog.i("loadConversationFromLocal，data count：" + (conversations == null ? 0 : conversations.size()) + ", time：" + (System.currentTimeMillis() - startTime));
                listener.onLoadResult(conversations == null ? new ArrayList<EMConversation>() : conversations);
            }

            @Override
            public void onFail(LPEMException e) {
                // Unlike the server path, a local failure looks the same as an empty result.
                listener.onLoadResult(new ArrayList<EMConversation>());
            }
        });
    }

    /**
     * 设置当前需要加载的会话列表
     * 本地无数据：先从服务器上获取数据，然后使用服务器返回的数据；本地有数据，则直接使用本地数据
     * 本地数据不完善的加载列表项的额外数据
     *
     * @param listener
     */
    public void initConversationFragmentList(final OnLoadConversationListener listener) {
        final long startTime = System.currentTimeMillis();
        // The local queries start on the application's single thread executor, the same executor
        // that later processes backfill responses, so that work is serialized with this.
        IMApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                IMLog.i("initConversationFragmentList-getSingleThreadExecutor：thread exchange cost time：" + (System.currentTimeMillis() - startTime));
                assembleFirstPageConversationList(new OnLoadConversationListener() {

                    @Override
                    public void onLoadResult(List<EMConversation> conversationList) {


                        IMLog.onLineLog("assembleFirstPageConversationList：" + IMUtils.getConversationLogString(conversationList));

                        // An empty local list (no pinned and no first-page conversations) falls
                        // back to a server fetch with backfill; otherwise the local list is
                        // backfilled and returned.
                        if (ListUtils.isEmpty(conversationList)) {
                            loadConversationFromServerWithWholeInfo(listener);
                        } else {
                            filterAndUpdate(conversationList, listener);
                        }
                    }
                });
            }
        });
    }

    /**
     * 组装整页数据集合：全部置顶会话加上第一页非置顶会话
     *
     * @param listener
     */
    private void assembleFirstPageConversationList(final OnLoadConversationListener listener) {

        // Pinned conversations are loaded first and non-pinned ones only after them, so pinned
        // entries lead the list. For example, 3 pinned and 30 non-pinned give a list of 33 with
        // the pinned 3 first.
        loadLocalAllTopConversation(new OnLoadConversationListener() {
            @Override
            public void onLoadResult(List<EMConversation> top) {

                IMLog.onLineLog("loadLocalAllTopConversation：" + IMUtils.getConversationLogString(top));

                // Filled by the outer callback and completed by the inner one, which captures it;
                // a null list at either stage adds nothing.
                final List<EMConversation> tempList = new ArrayList<>();

                if (top != null) {
                    tempList.addAll(top);
                }

                loadLocalFirstPageNoTopConversation(new OnLoadConversationListener() {
                    @Override
                    public void onLoadResult(List<EMConversation> noTop) {

                        IMLog.onLineLog("loadLocalFirstPageNoTopConversation：" + IMUtils.getConversationLogString(noTop));

                        if (noTop != null) {
                            tempList.addAll(noTop);
                        }

                        listener.onLoadResult(tempList);
                    }
                });
            }
        });

    }

    /**
     * 从本地获取全部带有置顶信息的会话列表
     *
     * @param listener
     */
    public void loadLocalAllTopConversation(final OnLoadConversationListener listener) {
        final long startTime = System.currentTimeMillis();
        // Despite "All", the query starts at lastMsgTime 0 with a page size of 60, so at most 60
        // pinned conversations are returned.
        loadLocalTopConversation(0L, 60, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> emConversations) {
                IMLog.i("loadLocalAllTopConversation，data count：" + (emConversations == null ? 0 : emConversations.size()) + ", time：" + (System.currentTimeMillis() - startTime));
                listener.onLoadResult(emConversations == null ? new ArrayList<EMConversation>() : emConversations);
            }

            @Override
            public void onFail(LPEMException e) {
                IMLog.i("loadLocalAllTopConversation，fail：" + e.getMessage());
                listener.onLoadResult(new ArrayList<EMConversation>());
            }
        });
    }

    /**
     * 从本地获取带有置顶信息的会话列表
     *
     * @param lastMsgTime
     * @param pageSize
     * @param listener
     */
    public void loadLocalTopConversation(long lastMsgTime, int pageSize, final LPEMLoadConversationListener listener) {
        IM.getClient().loadConversationsHasTopTime(lastMsgTime, pageSize, listener);
    }

    /**
     * 从本地获取会话列表，并更新会话列表额外信息
     *
     * @param lastMsgTime
     * @param pageSize
     * @param listener
     */
    public void loadLocalNoTopConversationWithWholeInfo(final long lastMsgTime, int pageSize, final OnLoadConversationListener listener) {
        final long startTime = System.currentTimeMillis();
        loadLocalNoTopConversationList(lastMsgTime, pageSize, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> emConversations) {
                IMLog.i("loadLocalNoTopConversationList，data count：" + (emConversations == null ? 0 : emConversations.size()) + ", time：" + (System.currentTimeMillis() - startTime));
                // The raw list, even null, is passed to filterAndUpdate, so the listener gets it
                // back unchanged after any backfill.
                filterAndUpdate(emConversations, listener);
            }

            @Override
            public void onFail(LPEMException e) {
                // The listener may be null here; the failure path only reports when one was given.
                if (listener != null) {
                    listener.onLoadResult(new ArrayList<EMConversation>());
                }
            }
        });
    }

    /**
     * 加载本地不带置顶的第一页数据
     *
     * @param listener
     */
    private void loadLocalFirstPageNoTopConversation(final OnLoadConversationListener listener) {
        final long startTime = System.currentTimeMillis();
        // First page: lastMsgTime 0 and 30 entries.
        loadLocalNoTopConversationList(0, 30, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> list) {
                IMLog.i("loadLocalNoTopConversationList，data count：" + (list == null ? 0 : list.size()) + ", time：" + (System.currentTimeMillis() - startTime));
                listener.onLoadResult(list == null ? new ArrayList<EMConversation>() : list);
            }

            @Override
            public void onFail(LPEMException e) {
                listener.onLoadResult(new ArrayList<EMConversation>());
            }
        });
    }

    /**
     * 从本地获取不带置顶的会话列表
     *
     * @param lastMsgTime
     * @param pageSize
     * @param listener
     */
    private void loadLocalNoTopConversationList(long lastMsgTime, int pageSize, final LPEMLoadConversationListener listener) {
        IM.getClient().loadConversationsNoTopTime(lastMsgTime, pageSize, listener);
    }

    /**
     * 筛选掉不需要更新的数据，并更新数据
     *
     * @param sourceList
     * @param loadConversationListener
     */
    private void filterAndUpdate(final List<EMConversation> sourceList, final OnLoadConversationListener loadConversationListener) {

        // Conversations already carrying a valid ext are skipped, so only incomplete ones cost a
        // network request.
        List<EMConversation> filterList = filterInfoNotValidList(sourceList);

        if (ListUtils.isEmpty(filterList)) {
            IMLog.i("filterAndUpdate filterList is empty return");
            if (loadConversationListener != null) {
                // Nothing to update: the caller gets its own list back right away, null included.
                loadConversationListener.onLoadResult(sourceList);
            }
            return;
        }

        IMLog.i("有" + filterList.size() + "条数据需要更新");

        final long startTime = System.currentTimeMillis();
        updateConversationExtraInfo(filterList, new OnLoadConversationListener() {
            @Override
            public void onLoadResult(List<EMConversation> result) {
                IMLog.i("filterAndUpdate updateConversationExtraInfo：" + (result == null ? 0 : result.size()) + "  ，time：" + (System.currentTimeMillis() - startTime));
                if (loadConversationListener != null) {
                    // The listener receives the whole sourceList, not just the updated subset.
                    // updateConversationExtraInfo calls setLocalExt on these same EMConversation
                    // objects, so the entries it handled carry their new ext.
                    loadConversationListener.onLoadResult(sourceList);
                }
            }
        });
    }

    /**
     * 筛选掉不需要更新的数据
     *
     * @param sourceList
     * @return
     */
    private List<EMConversation> filterInfoNotValidList(List<EMConversation> sourceList) {

        final long startTime = System.currentTimeMillis();

        // Never returns null; a null or empty input yields an empty list.
        List<EMConversation> filterList = new ArrayList<>();
        if (!ListUtils.isEmpty(sourceList)) {

            Gson gson = new Gson();

            for (EMConversation conversation : sourceList) {

                if (conversation.getLocalExt() == null) {
                    //没有数据，需要更新
                    filterList.add(conversation);
                    continue;
                }

                //判断扩展信息是否正确
                JSONObject localExt = conversation.getLocalExt();
                // The ext is turned into a string and parsed with Gson into ConversationExt. An
                // entry is kept when parsing gives null or when isInfoValid returns false.
                String strRes = JSONObject.class.isInstance(localExt) ? NBSJSONObjectInstrumentation.toString(localExt) : localExt.toString();
                ConversationExt conversationExt = (ConversationExt) NBSGsonInstrumentation.fromJson(gson, strRes, ConversationExt.class);
                if (conversationExt == null || !conversationExt.isInfoValid()) {
                    //数据不完善，需要更新
                    filterList.add(conversation);
                }
            }
        }

        IMLog.i("filterInfoNotValidList dataSize：" + (sourceList == null ? 0 : sourceList.size()) + "  ，time：" + (System.currentTimeMillis() - startTime));
        return filterList;
    }

    /**
     * 更新数据
     *
     * @param originConversationList
     * @param loadListener
     */
    public void updateConversationExtraInfo(List<EMConversation> originConversationList, final OnLoadConversationListener loadListener) {
        // An empty or null input still calls back, with an empty list, so callers waiting on the
        // listener are not left hanging.
        if (ListUtils.isEmpty(originConversationList)) {
            if (loadListener != null) {
                loadListener.onLoadResult(new ArrayList<EMConversation>());
            }
            return;
        }

        List<String> imIds = new ArrayList<>();
        // This shallow copy protects against changes to the caller's list, but its elements are
        // the same EMConversation objects that get their ext rewritten.
        final List<EMConversation> tempList = new ArrayList<>(originConversationList);

        // Keyed by toImId in insertion order. A duplicate id replaces the earlier conversation:
        // for two conversations with id a, imIds becomes [a, a] and only the second one is updated
        // and returned.
        final Map<String, EMConversation> imIndexMap = new LinkedHashMap<>();
        for (EMConversation conversation : tempList) {
            // Null entries and entries with an empty toImId are not requested and do not appear in
            // the final result list.
            if (conversation == null || TextUtils.isEmpty(conversation.getToImId())) {
                continue;
            }
            imIds.add(conversation.getToImId());
            imIndexMap.put(conversation.getToImId(), conversation);
        }
        IMUserInfoParam param = new IMUserInfoParam(imIds);
        // When the parameter is rejected, no request is made and the copy comes back unchanged.
        if (!param.isParamValid()) {
            if (loadListener != null) {
                loadListener.onLoadResult(tempList);
            }
            return;
        }
        new IMModel().getUserIMInfo(param, new NetOperate.SimpleRequestCallBack<IMUserInfoResult>() {
            @Override
            public void onResponse(final IMUserInfoResult result) {
                final long startTime = System.currentTimeMillis();
                // The response is handled on the application's single thread executor, so parsing
                // and the database write run there instead of on the network callback thread.
                IMApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        IMLog.i("updateConversationExtraInfo-getSingleThreadExecutor：thread exchange cost time：" + (System.currentTimeMillis() - startTime));
                        // With no data or no users, nothing is written and the caller gets the
                        // unchanged copy.
                        if (result == null || result.data == null) {
                            if (loadListener != null) {
                                loadListener.onLoadResult(tempList);
                            }
                            return;
                        }
                        List<IMUserInfoBean> users = result.data.users;
                        if (ListUtils.isEmpty(users)) {
                            if (loadListener != null) {
                                loadListener.onLoadResult(tempList);
                            }
                            return;
                        }
                        Gson gson = new Gson();
                        for (IMUserInfoBean userInfoBean : users) {
                            if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.imId)) {
                                continue;
                            }

                            // Users are matched to conversations by imId; a returned user with no
                            // matching conversation is ignored.
                            final EMConversation conversation = imIndexMap.get(userInfoBean.imId);
                            if (conversation == null) {
                                continue;
                            }

                            // The pin time is read from the old ext because the new ext is built
                            // only from the user info. Example: an old topTime of 5 gives a new
                            // ext with topTime 5 and topConversation true.
                            long topTime = 0;
                            try {

                                if (conversation.getLocalExt() != null) {
                                    IMLog.i("updateConversationExtraInfo localExt：" + (JSONObject.class.isInstance(conversation.getLocalExt()) ? NBSJSONObjectInstrumentation.toString(conversation.getLocalExt()) : conversation.getLocalExt().toString()));
                                    String localExt = JSONObject.class.isInstance(conversation.getLocalExt()) ? NBSJSONObjectInstrumentation.toString(conversation.getLocalExt()) : conversation.getLocalExt().toString();
                                    // If fromJson returns null, the call on it throws; the catch
                                    // below skips this conversation and leaves its previous ext in
                                    // place.
                                    topTime = ((ConversationExt) NBSGsonInstrumentation.fromJson(gson, localExt, ConversationExt.class)).getTopTime();
                                }
                                IMLog.i("updateConversationExtraInfo：topTime：" + topTime);

                                final ConversationExt extra = ConversationExt.wrapperConversationExt(userInfoBean);
                                if (topTime > 0) {
                                    extra.setTopTime(topTime);
                                }
                                // The new ext also records the conversation's own last message
                                // time, and topConversation is derived from whichever topTime ends
                                // up set.
                                extra.setLastMsgTime(conversation.getTime());
                                extra.setTopConversation(extra.getTopTime() > 0);
                                String jsonStr = NBSGsonInstrumentation.toJson(gson, extra);
                                conversation.setLocalExt(jsonStr);
                                IMLog.i(extra.toString());

                            } catch (Exception e) {
                                // An exception for one conversation skips only that one; the loop
                                // moves on, and the conversation still appears in the result with
                                // its old ext.
                                e.printStackTrace();
                            }
                        }
                        // Built from the map, not from tempList, so it holds every requested
                        // conversation once: updated ones and unmatched ones alike, in their
                        // original order.
                        List<EMConversation> resultList = new ArrayList<EMConversation>(imIndexMap.values());

                        // Writes every conversation in the list back, including those no user
                        // matched.
                        IM.getClient().updateConversations(resultList);
                        IMLog.i("updateConversationExtraInfo complete");

                        if (loadListener != null) {
                            loadListener.onLoadResult(resultList);
                        }
                    }
                });
            }

            @Override
            public void onErrorResponse(HttpErrorProxy error) {
                // On a request error the caller gets the unchanged copy, which looks the same as a
                // response with nothing to update.
                if (loadListener != null) {
                    loadListener.onLoadResult(tempList);
                }
            }
        });
    }

    /**
     * All three flags use a key made of a prefix, the IM id and a trailing underscore. Flags are
     * therefore per account, and a new IM id runs every step again; each setter writes false,
     * meaning done.
     */
    void setServerConversionLoaded() {
        SPUtils.put("SP_LOAD_CONVERSATION_FROM_SERVER_" + getIMId() + "_", false);
    }


    boolean isNeedLoadServerConversion() {
        return SPUtils.getBoolean("SP_LOAD_CONVERSATION_FROM_SERVER_" + getIMId() + "_", true);
    }

    boolean isNeedLoadConversionExtraInfo() {
        return SPUtils.getBoolean("SP_CONVERSATION_EXTRA_INFO_" + getIMId() + "_", true);
    }

    void setConversionExtraInfoLoaded() {
        SPUtils.put("SP_CONVERSATION_EXTRA_INFO_" + getIMId() + "_", false);
    }

    boolean isNeedTransferFromOldDatabase() {
        return SPUtils.getBoolean("SP_TRANSFER_FROM_OLD_DATABASE_" + getIMId() + "_", true);
    }

    void setTransferFromOldDatabase() {
        SPUtils.put("SP_TRANSFER_FROM_OLD_DATABASE_" + getIMId() + "_", false);
    }

    private String getIMId() {
        return IM.getClient().IMID();
    }

    private long getRemoteLastMsgTime() {
        // Cursor for server paging, also sent to the online log.
        long timetmp = IM.getClient().getRemoteLastMsgTime();
        IMLog.onLineLog("getRemoteLastMsgTime：" + timetmp);
        return timetmp;
    }

}
