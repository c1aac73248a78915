/*
 * Fills the 全部 list from the local conversation store and pages through it, then asks the server
 * which conversations are two-way chats. initConversation adds the first page and the built-in
 * rows to the shared conversationMap. On the main thread it then reports the result and starts
 * listening for hints. loadMoreConversation reads the next local page, falling back to the server,
 * and afterLoadMore adds it. checkAll reads back the map those loads built. Hint results update
 * the built-in rows by fixed map keys, and onDestroy stops the hint listening.
 */
package com.calrero.im.mvp.presenter;

import com.calrero.base.interfaces.OnSwitchToMainThreadListenerAdapter;
import com.calrero.base.interfaces.RequestCallbackAdapter;
import com.calrero.base.manager.hint.HintBean;
import com.calrero.base.manager.hint.HintListener;
import com.calrero.base.manager.hint.HintManager;
import com.calrero.base.manager.hint.HintSceneBean;
import com.calrero.base.manager.hint.HintUtils;
import com.calrero.base.utils.BaseUtils;
import com.calrero.im.application.IMApplication;
import com.calrero.im.bean.Conversation;
import com.calrero.im.manager.ConversationManager;
import com.calrero.im.manager.NonIMConversationManager;
import com.calrero.im.mvp.view.IConversationAllView;
import com.calrero.im.net.param.DoubleChatCheckParam;
import com.calrero.im.net.result.DoubleChatCheckResult;
import com.calrero.im.utils.IMUtils;
import com.calrero.swift.emchat.message.EMConversation;
import com.calrero.swift.util.ListUtils;
import com.calrero.swift.util.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 对话-全部: the pinned conversations and the first page of the others, then page after page on
 * load-more; and the check which of them are two-way chats (沟通中). The built-in rows take their
 * unread count and latest message from the hint scenes.
 * </p>
 */
public class ConversationAllLayoutPresenter extends ConversationTestLayoutPresenter implements HintListener {

    /**
     * This is the size of each local page and the threshold for server results: a server list
     * shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 30;

    private final IConversationAllView allView;

    public ConversationAllLayoutPresenter(IConversationAllView conversationView) {
        super(conversationView);
        this.allView = conversationView;
    }

    @Override
    public void initConversation() {
        ConversationManager.getInstance().initConversationFragmentList(new ConversationManager.OnLoadConversationListener() {
            @Override
            public void onLoadResult(final List<EMConversation> resultList) {
                if (!ListUtils.isEmpty(resultList)) {
                    // The page's last conversation is kept in mLastConversation; afterLoadMore
                    // checks the next page against it and moves it forward.
                    mLastConversation = resultList.get(resultList.size() - 1);
                    addConversation(IMUtils.formatData(resultList));
                }
                // The built-in rows are added even when the store returns nothing, so they show
                // with an empty list too.
                addConversation(getDefaultItem());
                IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
                    @Override
                    public void onSwitchToMainThread() {
                        // Load-more starts enabled only when the first page had any conversation;
                        // the view is updated only after switching to the main thread.
                        afterLoadDataComplete(!ListUtils.isEmpty(resultList), IMUtils.transformImIdList(resultList));
                        // added once the built-in rows are in the map, so the sticky hints find them
                        HintManager.getInstance().addListenerSticky(ConversationAllLayoutPresenter.this);
                    }
                });
            }
        });
    }

    /** The built-in rows: secretaries and interviews (invitations, who saw me, new positions and today's match are in the tab's banner). */
    private List<Conversation> getDefaultItem() {
        NonIMConversationManager manager = NonIMConversationManager.getInstance();
        return Arrays.asList(manager.getLPSecretaryConversation(), manager.getApplySecretaryConversation(),
                manager.getInterviewInviteConversation());
    }

    /**
     * The next page of non-pinned conversations after the last one shown; the server is asked
     * when the local store has no more.
     */
    @Override
    public void loadMoreConversation() {
        ConversationManager.getInstance().loadLocalNoTopConversationWithWholeInfo(getLastTime(), PAGE_SIZE, new ConversationManager.OnLoadConversationListener() {
            @Override
            public void onLoadResult(List<EMConversation> resultList) {
                if (ListUtils.isEmpty(resultList)) {
                    ConversationManager.getInstance().loadConversationFromServerWithWholeInfo(new ConversationManager.OnLoadConversationListener() {
                        @Override
                        public void onLoadResult(List<EMConversation> serverList) {
                            // Example: 12 conversations from the server end paging, while 30 or
                            // more leave it on. A non-empty local page passes true, though
                            // afterLoadMore may still end paging.
                            afterLoadMore(serverList, !ListUtils.isEmpty(serverList) && serverList.size() >= PAGE_SIZE);
                        }
                    });
                } else {
                    afterLoadMore(resultList, true);
                }
            }
        });
    }

    private void afterLoadMore(final List<EMConversation> resultList, boolean hasMore) {
        final boolean canLoadMore;
        // Nothing is added when the page is empty or isLoadMoreComplete reports it against
        // mLastConversation; paging then stops and mLastConversation stays as it was.
        if (ListUtils.isEmpty(resultList) || isLoadMoreComplete(mLastConversation, resultList)) {
            canLoadMore = false;
        } else {
            mLastConversation = resultList.get(resultList.size() - 1);
            addConversation(IMUtils.formatData(resultList));
            canLoadMore = hasMore;
        }
        IMApplication.getInstance().switchToMainThread(new OnSwitchToMainThreadListenerAdapter() {
            @Override
            public void onSwitchToMainThread() {
                // The view is told on the main thread in both cases, with the ids of the page as
                // received.
                afterLoadDataComplete(canLoadMore, IMUtils.transformImIdList(resultList));
            }
        });
    }

    /**
     * Asks the server which of the loaded conversations are two-way chats, in batches of at most
     * the configured count, marks them, and hands them to the view once every batch has answered.
     */
    public void checkAll() {
        // This reads the conversations already in the map, so only what has been loaded so far is
        // checked.
        List<Conversation> conversations = getSortedConversationList();
        if (ListUtils.isEmpty(conversations)) {
            allView.onCheckCommunicationComplete(new ArrayList<Conversation>());
            return;
        }
        List<String> imIds = IMUtils.transformImIdListForConversation(conversations);
        // Example: 45 ids with a maximum of 20 give batches of 20, 20 and 5, and pending starts at
        // 3.
        final List<List<String>> batches = BaseUtils.splitList(imIds, IMApplication.getInstance().getDoubleChatMaxImIdCount());
        // The count is held in a one-element array so both callbacks can decrement the shared
        // number.
        final int[] pending = {batches.size()};
        for (List<String> batch : batches) {
            DoubleChatCheckParam param = new DoubleChatCheckParam();
            param.oppositeImIds = batch;
            imModel.checkDoubleChat(param, new RequestCallbackAdapter<DoubleChatCheckResult>() {
                @Override
                public void onResponse(DoubleChatCheckResult result) {
                    super.onResponse(result);
                    // Ids the server returns that are not in the map are skipped.
                    if (result != null && result.data != null && result.data.oppositeImIds != null) {
                        for (String imId : result.data.oppositeImIds) {
                            Conversation conversation = conversationMap.get(imId);
                            if (conversation != null) {
                                conversation.setDoubleChat(true);
                            }
                        }
                    }
                    onBatchDone();
                }

                @Override
                public void onErrorResponse(com.calrero.swift.httpclient.error.HttpErrorProxy errorProxy) {
                    super.onErrorResponse(errorProxy);
                    // A failed batch still counts as answered: its conversations stay unmarked,
                    // and the view is called once the remaining batches finish.
                    onBatchDone();
                }

                private void onBatchDone() {
                    pending[0]--;
                    // Only the last answer to arrive builds the result, in the sorted order of the
                    // whole list, including any conversation already marked before this check.
                    if (pending[0] == 0) {
                        List<Conversation> doubleChat = new ArrayList<>();
                        for (Conversation conversation : getSortedConversationList()) {
                            if (conversation.isDoubleChat()) {
                                doubleChat.add(conversation);
                            }
                        }
                        allView.onCheckCommunicationComplete(doubleChat);
                    }
                }
            });
        }
    }

    @Override
    public List<String> getSceneList() {
        return IMUtils.getMessagePageScenes();
    }

    @Override
    public void onSceneResult(HintSceneBean hintSceneBean) {
        if (hintSceneBean == null || MapUtils.isEmpty(hintSceneBean.getDataMap())) {
            return;
        }
        Map<String, HintBean> dataMap = hintSceneBean.getDataMap();
        NonIMConversationManager manager = NonIMConversationManager.getInstance();
        // The map keys name the built-in rows and the HintUtils keys name the hint entries; a hint
        // missing from dataMap is passed on as null.
        manager.updateNonIMConversation(conversationMap.get("secretary"), dataMap.get(HintUtils.getLPSecretaryKey()));
        manager.updateNonIMConversation(conversationMap.get("want_job"), dataMap.get(HintUtils.getApplySecretaryKey()));
        manager.updateNonIMConversation(conversationMap.get("interviewApply"), dataMap.get(HintUtils.getInterviewInviteKey()));
        refreshAdapterList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added sticky in initConversation.
        HintManager.getInstance().removeListener(this);
    }
}
