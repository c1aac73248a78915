/*
 * Keeps an in-memory list of chat conversations keyed by the other party's IM id and pushes sorted
 * snapshots of it to the view. init registers this object with the IM listener manager, the
 * command-message manager and the EventBus, then creates the map and the model; onDestroy undoes
 * each registration. Conversation add, change and delete callbacks edit the map, and subclasses
 * feed it through addConversation and afterLoadDataComplete. Interactive labels and the
 * special-favor flag are fetched in batches, cached in two side maps and copied onto matching
 * conversations. Every change ends in refreshAdapterList, which delivers the sorted list on the
 * main thread.
 */
package com.calrero.im.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.calrero.base.bean.InteractiveLabelUpdateBean;
import com.calrero.base.interfaces.ICMDMsgResultListener;
import com.calrero.base.interfaces.OnRequestListenerAdapter;
import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.UnreadMsgManager;
import com.calrero.base.utils.BaseUtils;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.Conversation;
import com.calrero.im.event.DeleteEvent;
import com.calrero.im.event.UpdateInteractiveLabelEvent;
import com.calrero.im.interfaces.OnAddTopConversationListenerAdapter;
import com.calrero.im.interfaces.OnDeleteTopConversationListenerAdapter;
import com.calrero.im.manager.CMDMsgManager;
import com.calrero.im.manager.ConversationManager;
import com.calrero.im.manager.IMListenerManager;
import com.calrero.im.manager.MessageHelper;
import com.calrero.im.mvp.model.IMModel;
import com.calrero.im.mvp.view.IClickCompleteNotify;
import com.calrero.im.mvp.view.IConversationTestLayoutView;
import com.calrero.im.mvp.view.IItemClick;
import com.calrero.im.net.param.InteractiveLabelAndFavorParam;
import com.calrero.im.net.param.InteractiveLabelAndFavorResult;
import com.calrero.im.utils.IM;
import com.calrero.im.utils.IMLog;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.listener.LPEMConversationListener;
import com.calrero.swift.emchat.listener.LPReceiveEMMessageListener;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.emchat.message.EMMessage;
import com.calrero.swift.event.EventBus;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;
import com.calrero.td.base.model.BaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 会话列表View上的代码完全放在IconversationTestLayoutView子类实现
 */
public abstract class ConversationTestLayoutPresenter implements LPEMConversationListener, LPReceiveEMMessageListener {
    /**
     * Receives every list snapshot and the pin-limit error; this presenter never touches views
     * directly.
     */
    protected final IConversationTestLayoutView conversationView;
    /**
     * Only read here by getLastTime, which treats null as time 0.
     */
    protected EMConversation mLastConversation;
    protected IMModel imModel;
    /** 互动标签更新 */
    protected InteractiveLabelUpdateImpl labelUpdateImpl;

    /**
     * Keyed by getToImId. Values are mutable Conversation objects that the label and favor updates
     * change in place. It is null until init runs.
     */
    protected Map<String, Conversation> conversationMap;

    /**
     * 注意这里存的是  labelMap, 不是labelId
     */
    protected Map<String, String> interactiveLabelMap = new HashMap<>();

    /**
     * Keyed by the opposite IM id. It caches flags so that updateSpecialFavor can reapply them.
     * Entries are removed on click or by clearSpecialFavor, so a cleared flag is not set again on
     * the next reapply.
     */
    protected Map<String, Boolean> specialFavorMap = new ConcurrentHashMap<>();

    /**
     * Only stores the view; init must be called before any method that reads conversationMap or
     * imModel.
     */
    public ConversationTestLayoutPresenter(IConversationTestLayoutView conversationView) {
        this.conversationView = conversationView;
    }

    /**
     * addListener runs first, so callbacks can arrive as soon as this returns.
     */
    public void init() {
        addListener();
        conversationMap = new ConcurrentHashMap<>();
        imModel = new IMModel();
    }

    /**
     * Each registration made here has a matching removal in onDestroy.
     */
    private void addListener() {
        IMListenerManager.getInstance().addConversationListener(this);
        IMListenerManager.getInstance().addReceiveMsgListener(this);
        labelUpdateImpl = new InteractiveLabelUpdateImpl();
        CMDMsgManager.getInstance().addCMDListener(labelUpdateImpl);
        EventBus.getDefault().register(this);
    }

    public abstract void initConversation();

    /**
     * The list is shown right away. Label and favor data arrive later through async responses, and
     * each response triggers its own refresh.
     */
    public void afterLoadDataComplete(boolean hasMoreMsg, List<String> contactImIdList) {
        List<Conversation> listData = getSortedConversationList();
        conversationView.onLoadDataComplete(listData, hasMoreMsg);
        getSpecialFavorData(contactImIdList);
    }

    /**
     * 获取特殊仰慕
     */
    private void getSpecialFavorData(List<String> contactImIdList) {
        if (ListUtils.isEmpty(contactImIdList)) {
            return;
        }
        // Sends at most 30 ids per request. For example, 65 ids become 3 independent requests of
        // 30, 30 and 5 ids.
        List<List<String>> splitList = BaseUtils.splitList(contactImIdList, 30);
        for (int i = 0; i < splitList.size(); i++) {
            requestSpecialFavor(splitList.get(i));
        }
    }

    /**
     * 查询仰慕的互动标签和特殊仰慕
     */
    private void requestSpecialFavor(List<String> oppositeImIdList) {
        if (ListUtils.isEmpty(oppositeImIdList)) {
            return;
        }

        InteractiveLabelAndFavorParam param = new InteractiveLabelAndFavorParam();
        param.oppositeImIdList = oppositeImIdList;
        param.imApp = "1";
        // Results are merged with putAll, so later batches add to earlier ones. After that, all
        // cached entries are reapplied to the current conversations, not just the new ones. A
        // response whose data is null changes nothing.
        imModel.checkInteractiveLabel(param, new RequestCallbackAdapter<InteractiveLabelAndFavorResult>() {
            @Override
            public void onResponse(InteractiveLabelAndFavorResult response) {
                super.onResponse(response);
                if (response.data != null) {
                    if (response.data.labelMap != null) {
                        interactiveLabelMap.putAll(response.data.labelMap);
                    }
                    if (response.data.especiallyFavorMap != null) {
                        specialFavorMap.putAll(response.data.especiallyFavorMap);
                    }
                    updateInteractiveLabel();
                    updateSpecialFavor();
                    refreshAdapterList();
                }
            }
        });
    }

    public abstract void loadMoreConversation();

    /**
     * Delegates entirely to IMUtils with the conversation that the load started from and the newly
     * loaded page.
     */
    public boolean isLoadMoreComplete(EMConversation loadStartCon, List<EMConversation> newCons) {
        return IMUtils.isLoadMoreComplete(loadStartCon, newCons);
    }

    /**
     * Special conversations are routed by their numeric type to a fixed screen, and a type not
     * listed in the switch does nothing. Any other conversation opens its chat.
     */
    public void clickItem(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        if (conversation.isSpecialType()) {
            switch (conversation.getSpecialType()) {
                case 3:
                    SchemeUtils.startSecretaryActivity(0);
                    break;
                case 5:
                    SchemeUtils.startSecretaryActivity(1);
                    break;
                case 9:
                    SchemeUtils.startWhoSeeMeActivity();
                    break;
                case 13:
                    SchemeUtils.startInterviewListActivity();
                    break;
                case 10:
                    SchemeUtils.startInviteApplyActivity();
                    break;
                case 11:
                    SchemeUtils.startNewPositionActivity();
                    break;
                case 14:
                    SchemeUtils.startTodayMatchActivity();
                    break;
            }
        } else {
            //如果特殊仰慕仰慕好友回复“你已对对方特别仰慕”，点击 后去掉仰慕显示标记
            if (conversation.getSpecialFavor()) {
                // Both the object and the cache entry are cleared; otherwise the next
                // updateSpecialFavor would turn the flag back on.
                conversation.setSpecialFavor(false);
                specialFavorMap.remove(conversation.getToImId());
            }
            SchemeUtils.startChatActivity(conversation.getToImId());
        }
    }

    /**
     * The context is cast to Activity, so callers must pass one. Special conversations are offered
     * only pin or unpin, never delete.
     */
    public void longClickItem(Context context, ViewGroup rootView, View anchor,
                              final Conversation conversation, final IClickCompleteNotify notifyListener) {
        if (conversation == null) {
            return;
        }
        final boolean topCon = conversation.isTop();
        final boolean isSpecialCon = conversation.isSpecialType();
        ArrayList<String> data = new ArrayList<>();
        data.add(topCon ? "取消置顶" : "置顶");
        if (!isSpecialCon) {
            data.add("删除此对话");
        }
        MessageHelper.showListDia((Activity) context, rootView, anchor, data, new IItemClick() {
            @Override
            public void onItemClick(String data) {
                // The caller is notified before acting, whichever item was chosen.
                notifyListener.onComplete();
                if("取消置顶".equalsIgnoreCase(data)){
                    // For special conversations, pinning is stored locally through
                    // UnreadMsgManager and the list is refreshed at once. Normal conversations go
                    // through the IM client, and this method does not refresh after that call.
                    if(isSpecialCon){
                        //特殊会话点击取消置顶
                        conversation.setTopTime(0);
                        UnreadMsgManager.getInstance().setTopTime(conversation.getSpecialType(), 0);
                        refreshAdapterList();
                    } else {
                        IM.getClient().deleteTopConversation(conversation.getToImId(),
                                new OnDeleteTopConversationListenerAdapter(){});
                    }
                } else if("置顶".equalsIgnoreCase(data)){
                    if(isSpecialCon){
                        //特殊会话点击置顶
                        conversation.setTopTime(System.currentTimeMillis());
                        UnreadMsgManager.getInstance().updateTopTime(conversation.getSpecialType());
                        refreshAdapterList();
                    } else {
                        //普通会话点击置顶
                        IM.getClient().addTopConversation(conversation.getToImId(), new OnAddTopConversationListenerAdapter(){
                            @Override
                            public void onReachMaxLimit(String info) {
                                // Only the max-limit case is handled; the view shows the info
                                // string it receives.
                                conversationView.onAddTopConversationError(info);
                            }
                        });
                    }
                } else if ("删除此对话".equalsIgnoreCase(data)) {
                    // Removes the entry locally, asks the server to delete it, and refreshes
                    // without waiting for the server result.
                    delConversation(conversation);
                    refreshAdapterList();
                }
            }

            @Override
            public void onClickEmptyArea() {
                notifyListener.onComplete();
            }
        });
    }

    /**
     * 删除会话
     */
    public void onEventMainThread(DeleteEvent event) {
        // Removes only the local entry; unlike delConversation, it makes no server call.
        if (event == null) {
            return;
        }
        String toImId = event.getToImId();
        conversationMap.remove(toImId);
        refreshAdapterList();
    }

    /**
     * 删除联系人，并删除会话
     *
     */
    public void delConversation(Conversation conversation) {
        // A null conversation is ignored; otherwise deletion goes through the toImId overload.
        if (conversation == null) {
            return;
        }
        delConversation(conversation.getToImId());
    }

    /**
     * 根据toImId，删除联系人，并删除会话
     *
     */
    private void delConversation(final String toImId) {
        // The local removal happens first so the next refresh no longer shows the entry, whatever
        // the server answers.
        conversationMap.remove(toImId);
        deleteConversationFromServer(toImId);
    }

    /**
     * 删除服务端的会话，用于更新会话列表
     */
    private void deleteConversationFromServer(String imId) {
        // The empty listener adapter means the request's result is not acted on here.
        IMUtils.deleteContacts(imId, new OnRequestListenerAdapter<String>() {});
    }

    /**
     * 获取排序的会话列表
     */
    protected synchronized List<Conversation> getSortedConversationList() {
        // Copies the values into a new list and sorts that copy with Conversation's natural order.
        // The view therefore gets its own list, and the map is never reordered. synchronized keeps
        // concurrent callers from interleaving here.
        ArrayList<Conversation> conversationList = new ArrayList<>(conversationMap.values());
        Collections.sort(conversationList);
        return conversationList;
    }

    @Override
    public void onMessageReceive(String id, EMMessage message) {
        // A refresh happens only when the message actually changed a flag.
        boolean isChange = addSpecialFavor(message);
        if (isChange) {
            refreshAdapterList();
        }
    }

    @Override
    public void onReceiveOfflineMessage(String id, List<EMMessage> messages) {
        // For an offline batch, the list refreshes at most once, even when several messages change
        // flags.
        boolean isChange = false;
        for (EMMessage message : messages) {
            boolean isChangeSingle = addSpecialFavor(message);
            if (isChangeSingle) {
                isChange = true;
            }
        }
        if (isChange) {
            refreshAdapterList();
        }
    }

    /**
     * 处理特殊仰慕
     */
    private boolean addSpecialFavor(EMMessage message) {
        // Returns true only when this is a special-favor message, its conversation is loaded, and
        // the flag was not already set. Repeated messages therefore cause no extra refreshes, and
        // messages for conversations that are not loaded are dropped.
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

    @Override
    public void onCMDMessageReceive(String id, EMMessage message) {
    }

    @Override
    public void onConversationAdd(String id, List<EMConversation> conversation) {
        // Callbacks are acted on only when the id equals the current client's IM id.
        if (TextUtils.equals(id, IM.getClient().IMID())) {
            addNewConversation(conversation);
        }
    }

    private void addNewConversation(List<EMConversation> conversation) {
        if (ListUtils.isEmpty(conversation)) {
            return;
        }
        // Extra info is loaded asynchronously. Conversion, insertion and refresh happen in the
        // callback, on whatever thread it runs; refreshAdapterList handles the switch to the main
        // thread.
        ConversationManager.getInstance().updateConversationExtraInfo(conversation, new ConversationManager.OnLoadConversationListener() {
            @Override
            public void onLoadResult(List<EMConversation> conversationList) {
                List<Conversation> convertConversationList = IMUtils.formatData(conversationList);
                addConversation(convertConversationList);
                refreshAdapterList();
            }
        });
    }



    @Override
    public void onConversationChange(String id, List<EMConversation> conversation) {
        // Same current-user check as onConversationAdd; matching entries are updated in place and
        // the list is refreshed.
        if (TextUtils.equals(id, IM.getClient().IMID())) {
            updateConversation(conversation);
            refreshAdapterList();
        }
    }

    @Override
    public void onConversationDelete(String id, List<EMConversation> conversation) {
        // Same current-user check; the listed conversations are removed by toImId before the
        // refresh.
        if (TextUtils.equals(id, IM.getClient().IMID())) {
            removeConversation(conversation);
            refreshAdapterList();
        }
    }

    /**
     * 添加会话
     */
    public void addConversation(List<Conversation> conversationList) {
        // Skips null items, empty keys and keys already present, so an existing entry is kept
        // rather than replaced. For example, adding [A, A', B] where A' shares A's id, into a map
        // already holding A, adds only B.
        if (ListUtils.isEmpty(conversationList)) {
            return;
        }
        for (Conversation conversation : conversationList) {
            if (conversation != null) {
                String key = conversation.getToImId();
                if (!TextUtils.isEmpty(key) && !conversationMap.containsKey(key)) {
                    conversationMap.put(key, conversation);
                }
            }
        }
    }

    /**
     * 更新会话
     */
    private void updateConversation(List<EMConversation> conversationList) {
        // Only entries already in the map are updated, in place; unknown ids are ignored rather
        // than added.
        if (ListUtils.isEmpty(conversationList)) {
            return;
        }

        for (EMConversation conversation : conversationList) {
            if (conversation != null) {
                String key = conversation.getToImId();
                if (!TextUtils.isEmpty(key)) {
                    Conversation needToUpdateCon = conversationMap.get(key);
                    if (needToUpdateCon != null) {
                        Conversation.updateConversation(needToUpdateCon, conversation);
                    }
                }
            }
        }
    }

    /**
     * 移除会话
     */
    private void removeConversation(List<EMConversation> conversationList) {
        if (ListUtils.isEmpty(conversationList)) {
            return;
        }

        for (EMConversation conversation : conversationList) {
            String key = conversation.getToImId();
            conversationMap.remove(key);
        }
    }

    public long getLastTime(){
        // Returns 0 when no last conversation is set.
        return mLastConversation == null ? 0 : mLastConversation.getTime();
    }

    public void refreshAdapterList() {
        // Compares thread ids to detect the main thread. On it, the view is fed directly;
        // otherwise the work is posted to the main thread and the delay is logged.
        if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
            //主线程上调用刷新
            conversationView.onRefreshAdapterData(getSortedConversationList());
        } else {
            final long startTime = System.currentTimeMillis();
            IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                @Override
                public void onSwitchToMainThread() {
                    IMLog.i("refreshAdapterList thread exchange time:"
                            + (System.currentTimeMillis() - startTime));
                    conversationView.onRefreshAdapterData(getSortedConversationList());
                }
            });
        }
    }

    /**
     * 更新互动标签
     */
    private void updateInteractiveLabel() {
        // Applies every cached label. Ids without a loaded conversation stay in the cache and take
        // effect on a later call after the conversation appears.
        if (MapUtils.isEmpty(interactiveLabelMap)) {
            return;
        }
        for (Map.Entry<String, String> entry : interactiveLabelMap.entrySet()) {
            String key = entry.getKey();
            //注意这里存的是  labelMap, 不是labelId
            String labelMap = entry.getValue();
            Conversation conversation = conversationMap.get(key);//匹配会话列表，把互动标签数据更新列表的会话里
            if (conversation != null) {
                conversation.setInteractiveLabel(labelMap);
            }
        }
    }

    /**
     * 消除我发出特殊仰慕的提示
     */
    public void clearSpecialFavor(String oppositeImId) {
        // If the conversation is not loaded, nothing changes, and the cache entry is also left as
        // it is.
        Conversation conversation = conversationMap.get(oppositeImId);
        if (conversation != null) {
            conversation.setSpecialFavor(false);
            specialFavorMap.remove(oppositeImId);
            refreshAdapterList();
        }
    }

    /**
     * 更新特殊仰慕
     */
    private void updateSpecialFavor() {
        if (MapUtils.isEmpty(specialFavorMap)) {
            return;
        }
        for (Map.Entry<String, Boolean> entry : specialFavorMap.entrySet()) {
            String key = entry.getKey();
            // Unboxes the cached flag; only entries put here from the response or from
            // addSpecialFavor are read.
            boolean value = entry.getValue();
            Conversation conversation = conversationMap.get(key);//匹配会话列表，把特殊仰慕数据更新列表的会话里
            if (conversation != null) {
                conversation.setSpecialFavor(value);
            }
        }
    }

    /**
     * 互动标签更新回调实现
     */
    private class InteractiveLabelUpdateImpl implements ICMDMsgResultListener<InteractiveLabelUpdateBean> {
        /**
         * Stores the label in the cache before refreshing the single row, so later bulk
         * reapplications keep the pushed value.
         */
        @Override
        public void onCMDMsgResult(InteractiveLabelUpdateBean data) {
            if (data == null) {
                return;
            }
            interactiveLabelMap.put(data.getOppositeImId(), data.getInteractiveLabel());
            refreshSingleInteractiveLabel(data.getOppositeImId(), data.getInteractiveLabel());
        }

        @Override
        public String onBizType() {
            return "4";
        }

        @Override
        public int onCMDType() {
            return 7;
        }
    }

    /**
     * Reverses addListener; after this call, no listener or event callback reaches this object.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        IMListenerManager.getInstance().removeConversationListener(this);
        IMListenerManager.getInstance().removeReceiveMsgListener(this);
        CMDMsgManager.getInstance().removeCMDListener(labelUpdateImpl);
    }

    /**
     * 互动标签更新，刷新某一条互动标签
     */
    public void onEventMainThread(UpdateInteractiveLabelEvent event) {
        // Unlike the command-message path, this updates only the loaded conversation and does not
        // record the value in interactiveLabelMap.
        refreshSingleInteractiveLabel(event.getImId(), event.getContent());
    }

    /**
     * 删除会话
     */
    public void onEventMainThread(BaseEvent e) {
        // Only events with key "delConversation" and a non-null value are handled. The value's
        // toString is used as the IM id, and the conversation is deleted both locally and on the
        // server.
        if ("delConversation".equals(e.key)) {
            if (e.value != null) {
                delConversation(e.value.toString());
                refreshAdapterList();
            }
        }
    }

    /**
     * Refreshes the list only when a matching conversation is loaded.
     */
    private void refreshSingleInteractiveLabel(String oppositeImId, String labelMap) {
        Conversation conversation = conversationMap.get(oppositeImId);
        if (conversation != null) {
            conversation.setInteractiveLabel(labelMap);
            refreshAdapterList();
        }
    }

}
