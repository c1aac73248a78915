/*
 * Builds and maintains the conversation list shown to the user by merging IM conversations with a
 * fixed set of non-IM entries, and keeps one snapshot in conversationMap keyed by each item's
 * toImId. initConversationList chains several asynchronous steps before the first page loads: it
 * clears expired data, deletes conversations of a configured user type, and syncs top (pinned)
 * conversations with the server. Formatting runs on a single-thread executor, and the view is
 * called on the main thread. Paging uses mLastConversation as a cursor. IM and hint callbacks then
 * add, change or remove entries or set special-favor flags, and each change re-sorts the map and
 * pushes it to the view.
 */
package com.calrero.im.mvp.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.calrero.base.bean.IMExpiredConfigBean;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.BZManager;
import com.calrero.base.manager.UnreadMsgManager;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.hint.HintListener;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.manager.hint.HintSceneBean;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.provider.manager.ApplyProviderManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.base.widget.dialog.utils.DialogTypeUtils;
import com.calrero.core.interfaces.OnCompleteListener;
import com.calrero.im.R;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.Conversation;
import com.calrero.im.event.DeleteEvent;
import com.calrero.im.interfaces.OnAddTopConversationListenerAdapter;
import com.calrero.im.interfaces.OnDeleteTopConversationListenerAdapter;
import com.calrero.im.manager.ConversationManager;
import com.calrero.im.manager.IMListenerManager;
import com.calrero.im.manager.NonIMConversationManager;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.IConversationView;
import com.calrero.im.net.param.ConversationAsyncParam;
import com.calrero.im.net.param.InteractiveLabelAndFavorParam;
import com.calrero.im.net.param.InteractiveLabelAndFavorResult;
import com.calrero.im.net.result.ConversationAsyncResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMSPUtil;
import com.calrero.im.utils.IMStoreUtils;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.ad.lp.bean.LPAdInfo;
import com.calrero.swift.emchat.exception.LPEMException;
import com.calrero.swift.emchat.listener.LPEMCommonCallback;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPEMLoadConversationListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.httpclient.error.HttpErrorProxy;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers itself for conversation and message events in the constructor, and for hints once init
 * completes; these registrations are removed only in onDestroy.
 */
public class ConversationPresenter implements HintListener, LPEMConversationListener, LPReceiveEMMessageListener {
    private IMModel imModel;
    private IConversationView conversationView;
    /**
     * Holds one entry per toImId and is written from executor, IM and network callback threads
     * while the main thread reads it, which is why a ConcurrentHashMap is used. onSceneResult
     * looks up default items under fixed keys such as "secretary", so it finds them only if their
     * toImId equals those keys.
     */
    private Map<String, Conversation> conversationMap;

    //每一批拉取后记录当前批次的最后一条会话，
    //之后每一次拉取新数据前判断所拉取的数据是不是和此值是同一条会话
    private EMConversation mLastConversation;

    //为false时跳过一次会话变更的刷新
    private boolean isNeedUpdate = true;

    //特别关注提示
    protected Map<String, Boolean> specialFavorMap = new ConcurrentHashMap<>();

    /**
     * The listeners are registered before initConversationList has filled the map. An early change
     * event finds no entry and is ignored, but an add event can already insert items.
     */
    public ConversationPresenter(IConversationView conversationView) {
        this.conversationView = conversationView;
        conversationMap = new ConcurrentHashMap<>();
        imModel = new IMModel();
        addListener();
    }

    private void addListener() {
        IMListenerManager.getInstance().addConversationListener(this);
        IMListenerManager.getInstance().addReceiveMsgListener(this);
    }

    /**
     * Every branch of each chained step, success or failure, calls its completion listener, so the
     * first page always loads even if a step fails. Expired data is cleared and top state is
     * synced before loading, so the first page reflects both.
     */
    public void initConversationList() {
        clearConversationsAndMessagesMinLimitTime(new OnCompleteListener() {
            @Override
            public void onComplete() {
                delSpecifiedConversation(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        asyncTopConversationList(new OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                ConversationManager.getInstance().initConversationFragmentList(new ConversationManager.OnLoadConversationListener() {
                                    @Override
                                    public void onLoadResult(final List<EMConversation> resultList) {
                                        // With no stored conversations, only the default items are
                                        // added. initComplete then receives an empty id list and
                                        // sends no special-favor request.
                                        if (ListUtils.isEmpty(resultList)) {
                                            IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                                                @Override
                                                public void onSwitchToMainThread() {
                                                    // This branch adds the defaults on the main thread,
                                                    // while the non-empty branch adds them on the
                                                    // executor.
                                                    addNewConversation(getDefaultItem());
                                                    initComplete(IMUtils.transformImIdList(resultList));
                                                }
                                            });
                                        } else {
                                            // Sets the paging cursor: getLastTime reads this
                                            // entry's time, and loadMoreData continues from it.
                                            mLastConversation = resultList.get(resultList.size() - 1);
                                            final long startTime = System.currentTimeMillis();
                                            IMApplication.getInstance().getSingleThreadExecutor().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    IMLog.i("initConversationFragmentList, thread exchange time：" + (System.currentTimeMillis() - startTime));
                                                    // formatData drops null entries, so the list can be
                                                    // shorter than resultList, but the favor request
                                                    // below still uses every id in resultList.
                                                    List<Conversation> conversationList = formatData(resultList);
                                                    // Defaults are appended after the loaded items.
                                                    // addNewConversation keeps the first entry per id,
                                                    // so a loaded conversation wins over a default item
                                                    // with the same toImId.
                                                    conversationList.addAll(getDefaultItem());
                                                    addNewConversation(conversationList);
                                                    IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                                                        @Override
                                                        public void onSwitchToMainThread() {
                                                            // initComplete runs only after the map is filled, so
                                                            // the view's first list already contains both the
                                                            // loaded and the default items.
                                                            initComplete(IMUtils.transformImIdList(resultList));
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    private void initComplete(List<String> list) {
        // Hands the view a sorted copy of the whole map, not just the first page.
        conversationView.onInitComplete(getSortedConversationList());
        // The hint listener is added only here, after the default items are in the map, so
        // onSceneResult can find them.
        HintManager.getInstance().addListenerSticky(this);
        getSpecialFavorData(list);
    }

    /**
     * 异步获取置顶会话列表
     */
    private void asyncTopConversationList(final OnCompleteListener completeListener) {
        // The stored flag is set only after a successful insert below, so any failed step leaves
        // it unset and the sync runs again on the next init.
        if (IMSPUtil.hasAsyncTopConversation()) {
            completeListener.onComplete();
        } else {
            final long startTime = System.currentTimeMillis();
            // Collects the counterpart ids of locally stored top conversations (call arguments 0
            // and 60) and sends them to the server, whose answer then replaces the local top
            // state.
            IM.getClient().loadConversationsHasTopTime(0, 60, new LPEMLoadConversationListener() {
                @Override
                public void onSuccess(List<EMConversation> loadConversationList) {
                    IMLog.i("asyncTopConversationList-loadConversationsHasTopTime：data size：" + (loadConversationList == null ? 0 : loadConversationList.size()) + " ，time：" + (System.currentTimeMillis() - startTime));
                    List<String> imIdList = new ArrayList<>();
                    // Null entries are skipped, so imIdList can be shorter than the loaded list.
                    for (EMConversation emConversation : loadConversationList) {
                        if (emConversation != null) {
                            imIdList.add(emConversation.getToImId());
                        }
                    }
                    ConversationAsyncParam param = ConversationAsyncParam.getParam(IM.getClient().IMID(), imIdList);
                    final long startTime1 = System.currentTimeMillis();
                    imModel.asyncTopConversation(param, new RequestCallbackAdapter<ConversationAsyncResult>() {
                        @Override
                        public void onResponse(final ConversationAsyncResult result) {
                            super.onResponse(result);
                            IMLog.i("asyncTopConversationList-asyncTopConversation success：time：" + (System.currentTimeMillis() - startTime1));
                            // A null result or null data ends the sync without touching local data
                            // and without setting the flag.
                            if (result != null && result.data != null) {
                                final long startTime2 = System.currentTimeMillis();
                                // Local top state is wiped first and then rebuilt from
                                // result.data.imContacts, so the server list becomes the full set
                                // of top conversations.
                                IM.getClient().deleteAllTopConversation(new LPEMCommonCallback() {
                                    @Override
                                    public void onSuccess() {
                                        IMLog.i("asyncTopConversationList-deleteAllTopConversation success：time：" + (System.currentTimeMillis() - startTime2));
                                        final long startTime3 = System.currentTimeMillis();
                                        // Null contacts become an empty list, so the insert still
                                        // runs and the flag is set; an empty server list therefore
                                        // leaves no local top conversations.
                                        if (result.data.imContacts == null) {
                                            result.data.imContacts = new ArrayList<>();
                                        }
                                        IM.getClient().insertConversation(result.data.imContacts, new LPEMLoadConversationListener() {
                                            @Override
                                            public void onSuccess(List<EMConversation> loadConversationList) {
                                                IMLog.i("asyncTopConversationList-insertConversation success：time：" + (System.currentTimeMillis() - startTime3));
                                                IMSPUtil.asyncTopConversation();
                                                completeListener.onComplete();
                                            }

                                            @Override
                                            public void onFail(LPEMException e) {
                                                completeListener.onComplete();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed(LPEMException e) {
                                        completeListener.onComplete();
                                    }
                                });
                            } else {
                                completeListener.onComplete();
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpErrorProxy errorProxy) {
                            super.onErrorResponse(errorProxy);
                            completeListener.onComplete();
                        }
                    });
                }

                @Override
                public void onFail(LPEMException e) {
                    completeListener.onComplete();
                }
            });
        }
    }

    //弹窗广告
    public void checkLPAlertAdFragmentDialog(final FragmentActivity activity) {
        // Requests an ad dialog for the given placement string. On click, it routes to the ad's
        // target link only when the link is non-empty and the activity is non-null.
        BZManager.getInstance().requestAlertAdDialog(activity, "lp_c_1121", new BZManager.AdCallBackListener() {
            @Override
            public void adDidClick(LPAdInfo resultElements) {
                if (resultElements != null) {
                    String targetlink = resultElements.targetLink;
                    if (!TextUtils.isEmpty(targetlink) && activity != null) {
                        SchemeUtils.routerManagerJumpTo(targetlink, activity);
                    }
                }
            }
        });
    }

    /**
     * 清除保留时长之外的会话和消息
     * 起始于第一次会话列表数据加入之前，也就是我们加入数据前，先删除掉超过限制时长的会话和消息，再去加载
     */
    private void clearConversationsAndMessagesMinLimitTime(final OnCompleteListener completeListener) {
        // Removes conversations and messages outside the configured hold time before anything is
        // loaded, so expired entries never reach the map.
        IMExpiredConfigBean imExpiredConfigBean = IMStoreUtils.getIMExpiredConfig();
        // With no config, 0 is passed as the hold time.
        long holdTime = imExpiredConfigBean == null ? 0 : imExpiredConfigBean.getHoldMsgTimeLine();
        final long startTime = System.currentTimeMillis();
        IM.getClient().clearConversationsAndMessagesMinLimitTime(holdTime, new LPEMCommonCallback() {
            @Override
            public void onSuccess() {
                IMLog.i("clearConversationsAndMessagesMinLimitTime, time：" + (System.currentTimeMillis() - startTime));
                completeListener.onComplete();
            }

            @Override
            public void onFailed(LPEMException e) {
                completeListener.onComplete();
            }
        });
    }

    //删除指定会话
    private void delSpecifiedConversation(final OnCompleteListener completeListener) {
        // An empty or null configured user type skips the deletion and continues the chain at
        // once.
        String imType = ApplyProviderManager.getInstance().getDelImUserType();
        if (TextUtils.isEmpty(imType)) {
            completeListener.onComplete();
            return;
        }
        final long startTime = System.currentTimeMillis();
        //单引号转义，避免拼接进SQL字面量时被截断
        String sql = "ext LIKE '%\"oppositeUserImType\":\"" + imType.replace("'", "''") + "\"%'";
        // The filter matches conversations whose ext text contains "oppositeUserImType":"<type>".
        // Each single quote is doubled, so a type O'x is written into the literal as O''x.
        IM.getClient().loadConversations(IM.getClient().IMID(), sql, null, null, null, null, null, new LPEMLoadConversationListener() {
            @Override
            public void onSuccess(List<EMConversation> loadConversationList) {
                IMLog.i("delSpecifiedConversation-loadConversations, time：" + (System.currentTimeMillis() - startTime));
                final long startTime1 = System.currentTimeMillis();
                // Every conversation matched by the query is deleted from local storage for the
                // current account. The chain continues whether or not the deletion succeeds.
                IM.getClient().deleteLocalConversationByConversation(IM.getClient().IMID(), loadConversationList, true, new LPEMCommonCallback() {
                    @Override
                    public void onSuccess() {
                        IMLog.i("delSpecifiedConversation-deleteLocalConversationByConversation, time：" + (System.currentTimeMillis() - startTime1));
                        completeListener.onComplete();
                    }

                    @Override
                    public void onFailed(LPEMException e) {
                        completeListener.onComplete();
                    }
                });
            }

            @Override
            public void onFail(LPEMException e) {
                completeListener.onComplete();
            }
        });
    }

    /**
     * 上拉加载更多数据
     */
    public void loadMoreData() {

        // Loads up to 30 local non-top conversations, using mLastConversation's time as the cursor
        // (0 before any page). Only when local data is exhausted does it fall back to the server.
        ConversationManager.getInstance().loadLocalNoTopConversationWithWholeInfo(getLastTime(), 30, new ConversationManager.OnLoadConversationListener() {
            @Override
            public void onLoadResult(final List<EMConversation> resultList) {
                //本地没有数据时
                if (ListUtils.isEmpty(resultList)) {
                    //从网络获取信息
                    ConversationManager.getInstance().loadConversationFromServerWithWholeInfo(new ConversationManager.OnLoadConversationListener() {
                        // Server results pass through the same duplicate check, because a single
                        // returned entry equal to the cursor means nothing new arrived.
                        @Override
                        public void onLoadResult(final List<EMConversation> resultList) {
                            if (ListUtils.isEmpty(resultList)) {
                                //服务器没有数据
                                IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                                    @Override
                                    public void onSwitchToMainThread() {
                                        // With no server data, the view is told there is nothing
                                        // more, and no favor request is made since the id list is
                                        // null.
                                        afterLoadDataComplete(false, null);
                                    }
                                });
                            } else {
                                // If the only returned entry is the current cursor, it is not
                                // added again and paging stops.
                                if (isLoadMoreComplete(mLastConversation, resultList)) {
                                    //表示加载是完成状态
                                    IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                                        @Override
                                        public void onSwitchToMainThread() {
                                            afterLoadDataComplete(false, IMUtils.transformImIdList(resultList));
                                        }
                                    });
                                } else {
                                    //获取到更多数据
                                    mLastConversation = resultList.get(resultList.size() - 1);
                                    // The cursor moves before adding, so the next call continues
                                    // after this batch.
                                    addNewConversation(formatData(resultList));
                                    IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                                        @Override
                                        public void onSwitchToMainThread() {
                                            // Only a full server page of 30 or more reports more
                                            // data; for example, a page of 12 ends paging, while
                                            // 30 lets the user pull again.
                                            afterLoadDataComplete(resultList.size() >= 30, IMUtils.transformImIdList(resultList));
                                        }
                                    });
                                }
                            }
                        }
                    });

                } else {
                    if (isLoadMoreComplete(mLastConversation, resultList)) {
                        IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                            @Override
                            public void onSwitchToMainThread() {
                                // Local paging stops only on an empty or duplicate batch; a short
                                // local batch still reports more data below, and the next call
                                // then ends in the server fallback.
                                afterLoadDataComplete(false, IMUtils.transformImIdList(resultList));
                            }
                        });
                    } else {
                        mLastConversation = resultList.get(resultList.size() - 1);
                        addNewConversation(formatData(resultList));
                        IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                            @Override
                            public void onSwitchToMainThread() {
                                // A local batch always reports more data, whatever its size.
                                // Exhaustion is detected by the next call returning nothing or
                                // only the cursor.
                                afterLoadDataComplete(true, IMUtils.transformImIdList(resultList));
                            }
                        });
                    }
                }
            }
        });
    }

    private void afterLoadDataComplete(boolean isHaveMoreData, List<String> list) {
        // The view receives the full sorted map, not just the new page.
        List<Conversation> conversationList = getSortedConversationList();
        conversationView.onLoadMoreComplete(conversationList, isHaveMoreData);
        getSpecialFavorData(list);
    }

    private void getSpecialFavorData(List<String> list) {
        // A null or empty list sends no request; otherwise the ids are split with batch size 30
        // and each part is requested separately.
        if (ListUtils.isEmpty(list)) return;
        List<List<String>> imIdList = BaseUtils.splitList(list, 30);
        for (int i = 0; i < imIdList.size(); i++) {
            requestSpecialFavor(imIdList.get(i));
        }
    }


    /**
     * 是否特别关注接口请求
     */
    private void requestSpecialFavor(final List<String> list) {
        // Asks the server which counterpart ids are specially followed, then merges the answer
        // into the cache and marks the matching items.
        if (ListUtils.isEmpty(list)) return;
        InteractiveLabelAndFavorParam param = new InteractiveLabelAndFavorParam();
        param.oppositeImIdList = list;
        param.imApp = "1";
        imModel.checkInteractiveLabel(param, new RequestCallbackAdapter<InteractiveLabelAndFavorResult>() {
            @Override
            public void onResponse(InteractiveLabelAndFavorResult result) {
                super.onResponse(result);
                // putAll keeps ids cached from earlier batches and overwrites only those in this
                // answer. The list refreshes whenever data is present, even if the map itself is
                // null.
                if (result.data != null) {
                    if (result.data.especiallyFavorMap != null) {
                        specialFavorMap.putAll(result.data.especiallyFavorMap);
                    }
                    updateSpecialFavor();
                    refreshAdapterList();
                }
            }
        });
    }

    /**
     * Copies every cached flag onto the matching item. Cached ids that have no item in
     * conversationMap are skipped but stay cached for later calls.
     */
    private void updateSpecialFavor() {
        if (MapUtils.isEmpty(specialFavorMap)) return;
        for (Map.Entry<String, Boolean> entry : specialFavorMap.entrySet()) {
            String key = entry.getKey();
            // Unboxing cannot meet null here, because a ConcurrentHashMap never holds null values.
            boolean isSpecial = entry.getValue();
            Conversation conversation = conversationMap.get(key);
            if (conversation != null) {
                conversation.setSpecialFavor(isSpecial);
            }
        }
    }

    /**
     * 单击会话，跳转对应页面
     */
    public void clickItem(Conversation conversation) {
        // Special items open a page chosen by their type code, and codes not listed do nothing.
        // Ordinary items open the chat for their toImId.
        if (conversation == null) {
            return;
        }
        if (conversation.isSpecialType()) {
            switch (conversation.getSpecialType()) {
                //谁看过我
                case 9:
                    SchemeUtils.startWhoSeeMeActivity();
                    break;
                //秘书
                case 3:
                    SchemeUtils.startSecretaryActivity(0);
                    break;
                //秘书
                case 5:
                    SchemeUtils.startSecretaryActivity(1);
                    break;
                //邀请投递
                case 10:
                    SchemeUtils.startInviteApplyActivity();
                    break;
                //新职位更新
                case 11:
                    SchemeUtils.startNewPositionActivity();
                    break;
                //面试邀请框
                case 13:
                    SchemeUtils.startInterviewListActivity();
                    break;
                //今日匹配职位
                case 14:
                    SchemeUtils.startTodayMatchActivity();
                    break;
            }
        } else {
            // Opening a chat clears the special-favor mark both on the item and in the cache, so a
            // later updateSpecialFavor does not put it back unless a new server answer does.
            if (conversation.getSpecialFavor()) {
                conversation.setSpecialFavor(false);
                specialFavorMap.remove(conversation.getToImId());
            }
            SchemeUtils.startChatActivity(conversation.getToImId());
        }
    }

    public void longClickItem(Context context, final String imId) {
        // Only ids present in the map get a menu.
        final Conversation conversation = conversationMap.get(imId);
        if (conversation == null) {
            return;
        }
        // isTop and the item are captured when the menu opens, so the choice acts on that state
        // even if the item changes before the click.
        final boolean isTop = conversation.isTop();
        final boolean isSpecialCon = conversation.isSpecialType();
        List<String> listItem = new ArrayList<>();
        // Entry 0 is always the top toggle. Entry 1 exists only for non-special items, so which ==
        // 1 can only arrive for them.
        listItem.add(isTop ? "\u53d6\u6d88\u7f6e\u9876" : "\u7f6e\u9876");
        if (!isSpecialCon) {
            listItem.add("\u5220\u9664\u6b64\u5bf9\u8bdd");
        }
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (isTop) {
                            //取消置顶
                            if (isSpecialCon) {
                                // A special item's top time lives in the item and in
                                // UnreadMsgManager, so both are reset, and the list refreshes here
                                // directly.
                                conversation.setTopTime(0L);
                                UnreadMsgManager.getInstance().setTopTime(conversation.getSpecialType(), 0L);
                                refreshAdapterList();
                            } else {
                                // For IM conversations, the top state changes through the IM
                                // client, and this method does not refresh the list itself.
                                IM.getClient().deleteTopConversation(conversation.getToImId(), new OnDeleteTopConversationListenerAdapter() {});
                            }
                        } else {
                            //置顶
                            if (isSpecialCon) {
                                // Pinning a special item stamps the current time in the item and
                                // asks UnreadMsgManager to update its own stored top time for that
                                // type.
                                conversation.setTopTime(System.currentTimeMillis());
                                UnreadMsgManager.getInstance().updateTopTime(conversation.getSpecialType());
                                refreshAdapterList();
                            } else {
                                IM.getClient().addTopConversation(conversation.getToImId(), new OnAddTopConversationListenerAdapter() {
                                    @Override
                                    public void onReachMaxLimit(String maxNum) {
                                        // When the client rejects the request because too many
                                        // conversations are pinned, the view is given the limit it
                                        // reported.
                                        conversationView.onAddTopConversationError(maxNum);
                                    }
                                });
                            }
                        }
                        break;
                    case 1:
                        //删除会话
                        delConversation(conversation.getToImId());
                        // delConversation has already removed the item from the map, so this
                        // refresh shows the list without it.
                        refreshAdapterList();
                        break;
                }
            }
        };
        DialogTypeUtils.showListAlert(context, listItem.toArray(new String[]{}), onClickListener);
    }

    public void onEventMainThread(final DeleteEvent event) {
        if (event == null) {
            return;
        }
        // Only the in-memory entry is dropped here; unlike delConversation, no server deletion is
        // sent.
        removeConversationInMemory(event.getToImId());
        refreshAdapterList();
    }

    /**
     * 删除会话
     *
     * @param imId
     */
    public void delConversation(final String imId) {
        // The in-memory entry is removed first so the next refresh no longer shows it. Server
        // deletion follows with an empty listener, so its failure is not reported, and local IM
        // storage is not touched here.
        removeConversationInMemory(imId);
        deleteConversationFromServer(imId);
    }

    /**
     * 删除服务器会话
     *
     * @param imId
     */
    private void deleteConversationFromServer(String imId) {
        IMUtils.deleteContacts(imId, new OnRequestListenerAdapter<String>() {});
    }

    /**
     * Example: with cursor A, a result [A] returns true, [A, B] returns false, and an empty result
     * returns true. A single entry that differs from A returns false, since it is new data.
     */
    private boolean isLoadMoreComplete(EMConversation lastConversation, List<EMConversation> resultList) {
        if (ListUtils.isEmpty(resultList)) {
            return true;
        } else if (resultList.size() == 1) {
            return IMUtils.isSameConversation(lastConversation, resultList.get(0));
        } else {
            return false;
        }
    }

    /**
     * 转换会话数据类型
     *
     * @param dataList
     * @return
     */
    private List<Conversation> formatData(List<EMConversation> dataList) {
        // Null entries are dropped; the others are converted one by one, keeping their input
        // order.
        long startTime = System.currentTimeMillis();
        List<Conversation> conversationList = new ArrayList<>();
        for (EMConversation data : dataList) {
            if (data != null) {
                conversationList.add(Conversation.formatData(data));
            }
        }
        IMLog.i("format data time:" + (System.currentTimeMillis() - startTime));
        return conversationList;
    }

    /**
     * Builds the seven non-IM entries, each with its local icon. They are sorted here, but
     * getSortedConversationList sorts the whole map again anyway.
     */
    private List<Conversation> getDefaultItem() {
        List<Conversation> conversationList = new ArrayList<>();
        conversationList.add(NonIMConversationManager.getInstance().getWhoSeeMeConversation().setLocalImg(R.drawable.icon_who_see_me_old));
        conversationList.add(NonIMConversationManager.getInstance().getLPSecretaryConversation().setLocalImg(R.drawable.message_tongdao_icon_old));
        conversationList.add(NonIMConversationManager.getInstance().getApplySecretaryConversation().setLocalImg(R.drawable.message_job_secretary_old));
        conversationList.add(NonIMConversationManager.getInstance().getInviteApplyConversation().setLocalImg(R.drawable.im_invite_apply_old));
        conversationList.add(NonIMConversationManager.getInstance().getNewPositionConversation().setLocalImg(R.drawable.new_publish_position_apply_old));
        conversationList.add(NonIMConversationManager.getInstance().getInterviewInviteConversation().setLocalImg(R.drawable.im_icon_interview_apply_old));
        conversationList.add(NonIMConversationManager.getInstance().getTodayMatchConversation().setLocalImg(R.drawable.im_icon_today_match_old));
        Collections.sort(conversationList);
        return conversationList;
    }

    @Override
    public void onConversationAdd(String imIdNum, List<EMConversation> conversationList) {
        // Events for any account other than the current client's IMID are ignored; the change and
        // delete handlers below apply the same check.
        if (TextUtils.equals(imIdNum, IM.getClient().IMID())) {
            addEMConversation(conversationList);
        }
    }

    @Override
    public void onConversationChange(String imIdNum, List<EMConversation> conversationList) {
        if (TextUtils.equals(imIdNum, IM.getClient().IMID())) {
            updateEMConversation(conversationList);
        }
    }

    @Override
    public void onConversationDelete(String imIdNum, List<EMConversation> conversationList) {
        if (TextUtils.equals(imIdNum, IM.getClient().IMID())) {
            removeEMConversation(conversationList);
        }
    }

    /**
     * Removes all three registrations. Removing the hint listener is also called when init never
     * reached the point of adding it.
     */
    public void onDestroy() {
        HintManager.getInstance().removeListener(this);
        IMListenerManager.getInstance().removeConversationListener(this);
        IMListenerManager.getInstance().removeReceiveMsgListener(this);
    }

    /**
     * Extra info is loaded first, then new items are added and the list refreshed. An id already
     * in the map keeps its existing object, because addNewConversation does not overwrite.
     */
    private void addEMConversation(List<EMConversation> conversationList) {
        ConversationManager.getInstance().updateConversationExtraInfo(conversationList, new ConversationManager.OnLoadConversationListener() {
            @Override
            public void onLoadResult(List<EMConversation> resultList) {
                addNewConversation(formatData(resultList));
                refreshAdapterList();
            }
        });
    }

    private void addNewConversation(List<Conversation> conversationList) {
        // Null items and items with an empty toImId are skipped. For a duplicate id, the entry
        // already stored stays and the new one is discarded.
        if (ListUtils.isEmpty(conversationList)) {
            return;
        }
        for (Conversation conversation : conversationList) {
            if (conversation != null) {
                String toImId = conversation.getToImId();
                if (!TextUtils.isEmpty(toImId)) {
                    if (!conversationMap.containsKey(toImId)) {
                        conversationMap.put(toImId, conversation);
                    }
                }
            }
        }
    }

    private void removeEMConversation(List<EMConversation> conversationList) {
        // All listed ids are removed before a single refresh, so a batch delete redraws once.
        if (ListUtils.isEmpty(conversationList)) {
            return;
        }
        for (EMConversation conversation : conversationList) {
            if (conversation != null) {
                removeConversationInMemory(conversation.getToImId());
            }
        }
        refreshAdapterList();
    }

    private void removeConversationInMemory(String toImId) {
        // An empty or null id is ignored, because ConcurrentHashMap rejects null keys.
        if (TextUtils.isEmpty(toImId)) {
            return;
        }
        conversationMap.remove(toImId);
    }

    private void updateEMConversation(List<EMConversation> conversationList) {
        if (ListUtils.isEmpty(conversationList)) {
            return;
        }
        // While the flag is false, one change batch is skipped and the flag is reset, so only that
        // single batch is lost.
        if (!isNeedUpdate) {
            isNeedUpdate = true;
            return;
        }
        long startTime = System.currentTimeMillis();
        for (EMConversation conversation : conversationList) {
            if (conversation != null) {
                String toImId = conversation.getToImId();
                if (!TextUtils.isEmpty(toImId)) {
                    Conversation con = conversationMap.get(toImId);
                    // Only ids already in the map are updated in place; unknown ids are not added
                    // here.
                    if (con != null) {
                        Conversation.updateConversation(con, conversation);
                    }
                }
            }
        }
        IMLog.i("updateEMConversation data time:" + (System.currentTimeMillis() - startTime));
        refreshAdapterList();
    }

    private void refreshAdapterList() {
        //如果是在主线程
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            // On the main thread, the view is updated right away. Otherwise the work is posted,
            // and the snapshot is built when the posted task runs, so it reflects the map at that
            // time.
            conversationView.onRefreshAdapterData(getSortedConversationList());
        } else {
            final long startTime = System.currentTimeMillis();
            IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                @Override
                public void onSwitchToMainThread() {
                    IMLog.i("refreshAdapterList thread exchange time:" + (System.currentTimeMillis() - startTime));
                    conversationView.onRefreshAdapterData(getSortedConversationList());
                }
            });
        }
    }

    /**
     * Synchronized so that concurrent callers build their copies one at a time. Each caller gets
     * its own list, sorted by Conversation's natural ordering, since Collections.sort requires
     * Comparable.
     */
    private synchronized List<Conversation> getSortedConversationList() {
        long startTime = System.currentTimeMillis();
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> entry : conversationMap.entrySet()) {
            list.add(entry.getValue());
        }
        Collections.sort(list);
        IMLog.i("getSortedConversationList data time:" + (System.currentTimeMillis() - startTime));
        return list;
    }

    private long getLastTime() {
        // Returns 0 until the first page sets mLastConversation.
        return mLastConversation == null ? 0 : mLastConversation.getTime();
    }

    @Override
    public List<String> getSceneList() {
        return IMUtils.getMessagePageScenes();
    }

    @Override
    public void onSceneResult(HintSceneBean hintSceneBean) {
        // Each default item is updated with the hint stored under its key. A missing key or a
        // missing item passes null to updateNonIMConversation, and the list then refreshes once.
        if (hintSceneBean == null || MapUtils.isEmpty(hintSceneBean.getDataMap()) || conversationMap == null) {
            return;
        }
        Map<String, HintBean> dataMap = hintSceneBean.getDataMap();
        Conversation wantJobConversation = conversationMap.get("want_job");
        NonIMConversationManager.getInstance().updateNonIMConversation(wantJobConversation, dataMap.get(HintUtils.getApplySecretaryKey()));

        Conversation secretaryConversation = conversationMap.get("secretary");
        NonIMConversationManager.getInstance().updateNonIMConversation(secretaryConversation, dataMap.get(HintUtils.getLPSecretaryKey()));

        Conversation interviewApplyConversation = conversationMap.get("interviewApply");
        NonIMConversationManager.getInstance().updateNonIMConversation(interviewApplyConversation, dataMap.get(HintUtils.getInterviewInviteKey()));

        Conversation whoSeeMeConversation = conversationMap.get("who_see_me");
        NonIMConversationManager.getInstance().updateNonIMConversation(whoSeeMeConversation, dataMap.get(HintUtils.getWhoSeeMeKey()));

        Conversation inviteApplyConversation = conversationMap.get("invite_apply");
        NonIMConversationManager.getInstance().updateNonIMConversation(inviteApplyConversation, dataMap.get(HintUtils.getInviteApplyKey()));

        Conversation newPositionConversation = conversationMap.get("new_publish_position");
        NonIMConversationManager.getInstance().updateNonIMConversation(newPositionConversation, dataMap.get(HintUtils.getNewPositionKey()));

        Conversation todayMatchConversation = conversationMap.get("todayMatch");
        NonIMConversationManager.getInstance().updateNonIMConversation(todayMatchConversation, dataMap.get(HintUtils.getTodayMatchKey()));

        refreshAdapterList();
    }

    @Override
    public void onMessageReceive(String currentImId, EMMessage message) {
        // Refreshes only when the message newly marked an item, which avoids redrawing for every
        // incoming message.
        boolean isSpecialFavor = addSpecialFavor(message);
        if (isSpecialFavor) {
            refreshAdapterList();
        }
    }

    @Override
    public void onReceiveOfflineMessage(String currentImId, List<EMMessage> messages) {
        boolean isRefresh = false;
        // The whole offline batch is processed first, so it causes at most one refresh.
        for (EMMessage message : messages) {
            if (addSpecialFavor(message)) {
                isRefresh = true;
            }
        }
        if (isRefresh) {
            refreshAdapterList();
        }
    }

    /**
     * Command messages do not affect the list.
     */
    @Override
    public void onCMDMessageReceive(String currentImId, EMMessage message) {

    }

    private boolean addSpecialFavor(EMMessage message) {
        // Marks the conversation found under the message's toImId and caches the flag, so
        // updateSpecialFavor keeps it. Returns true only when an existing item changes from
        // unmarked to marked, so a message for an unknown or already-marked item returns false.
        if (IMUtils.isSpecialFavorReceiveMsg(message)) {
            Conversation conversation = conversationMap.get(message.getToImId());
            if (conversation != null && !conversation.getSpecialFavor()) {
                conversation.setSpecialFavor(true);
                specialFavorMap.put(message.getToImId(), true);
                return true;
            }
        }
        return false;
    }
}
